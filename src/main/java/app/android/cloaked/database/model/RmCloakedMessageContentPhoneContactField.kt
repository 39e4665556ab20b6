/*
 * Exposes the nullable phoneContact field of RmCloakedMessageContent, typed RmPhoneContact, as a
 * mutable property reference for untyped get and set.
 */
package app.android.cloaked.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RmCloakedMessageContentPhoneContactField : MutablePropertyReference1Impl(
    RmCloakedMessageContent::class.java, 
    "phoneContact", 
    "getPhoneContact()Lapp/android/cloaked/database/model/RmPhoneContact;", 
    0
) {
    /**
     * Null is accepted; any object other than an RmPhoneContact throws.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RmCloakedMessageContent).phoneContact = value as RmPhoneContact?
    }

    override fun get(receiver: Any?): Any? {
        return (receiver as RmCloakedMessageContent).phoneContact
    }
}
