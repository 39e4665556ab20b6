/*
 * Exposes cloakedSenderPhoneNumber of RmCloakedMessageContent as a mutable property reference, so
 * callers holding only the reference can read or assign it.
 */
package app.android.cloaked.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RmCloakedMessageContentCloakedSenderPhoneNumberField : MutablePropertyReference1Impl(
    RmCloakedMessageContent::class.java, 
    "cloakedSenderPhoneNumber", 
    "getCloakedSenderPhoneNumber()Ljava/lang/String;", 
    0
) {
    /**
     * Null is accepted, since the cast targets String?.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RmCloakedMessageContent).cloakedSenderPhoneNumber = value as String?
    }

    override fun get(receiver: Any?): Any? {
        return (receiver as RmCloakedMessageContent).cloakedSenderPhoneNumber
    }
}
