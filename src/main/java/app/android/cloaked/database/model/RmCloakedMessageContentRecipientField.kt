/*
 * Exposes the nullable recipient string of RmCloakedMessageContent as a mutable property reference
 * used through untyped get and set.
 */
package app.android.cloaked.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RmCloakedMessageContentRecipientField : MutablePropertyReference1Impl(
    RmCloakedMessageContent::class.java, 
    "recipient", 
    "getRecipient()Ljava/lang/String;", 
    0
) {
    /**
     * Null is stored unchanged; values of other types throw.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RmCloakedMessageContent).recipient = value as String?
    }

    override fun get(receiver: Any?): Any? {
        return (receiver as RmCloakedMessageContent).recipient
    }
}
