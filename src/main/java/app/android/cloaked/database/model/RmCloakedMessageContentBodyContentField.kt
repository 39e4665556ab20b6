/*
 * Exposes the nullable bodyContent string of RmCloakedMessageContent as a mutable property
 * reference for generic get and set.
 */
package app.android.cloaked.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RmCloakedMessageContentBodyContentField : MutablePropertyReference1Impl(
    RmCloakedMessageContent::class.java, 
    "bodyContent", 
    "getBodyContent()Ljava/lang/String;", 
    0
) {
    /**
     * A receiver of another type throws; a null value is accepted and stored.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RmCloakedMessageContent).bodyContent = value as String?
    }

    override fun get(receiver: Any?): Any? {
        return (receiver as RmCloakedMessageContent).bodyContent
    }
}
