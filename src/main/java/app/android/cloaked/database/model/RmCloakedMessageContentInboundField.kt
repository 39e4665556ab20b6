/*
 * Exposes the nullable Boolean inbound flag of RmCloakedMessageContent as a mutable property
 * reference, so the flag can hold true, false or null.
 */
package app.android.cloaked.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RmCloakedMessageContentInboundField : MutablePropertyReference1Impl(
    RmCloakedMessageContent::class.java, 
    "inbound", 
    "getInbound()Ljava/lang/Boolean;", 
    0
) {
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RmCloakedMessageContent).inbound = value as Boolean?
    }

    override fun get(receiver: Any?): Any? {
        return (receiver as RmCloakedMessageContent).inbound
    }
}
