/*
 * Exposes the allRecipients list of RmCloakedMessageContent as a mutable property reference, so
 * generic code can read or replace it on any instance.
 */
package app.android.cloaked.database.model

import io.realm.kotlin.types.RealmList

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RmCloakedMessageContentAllRecipientsField : MutablePropertyReference1Impl(
    RmCloakedMessageContent::class.java, 
    "allRecipients", 
    "getAllRecipients()Lio/realm/kotlin/types/RealmList;", 
    0
) {
    /**
     * The value cast is non-nullable, so passing null throws.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RmCloakedMessageContent).allRecipients = value as RealmList<*>
    }

    override fun get(receiver: Any?): Any {
        return (receiver as RmCloakedMessageContent).allRecipients
    }
}
