/*
 * Exposes the non-null Boolean many of RmCloakedMessageContent as a mutable property reference.
 */
package app.android.cloaked.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RmCloakedMessageContentManyField : MutablePropertyReference1Impl(
    RmCloakedMessageContent::class.java, 
    "many", 
    "getMany()Z", 
    0
) {
    /**
     * The cast is to non-null Boolean, so a null value throws.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RmCloakedMessageContent).many = value as Boolean
    }

    override fun get(receiver: Any?): Any {
        return (receiver as RmCloakedMessageContent).many
    }
}
