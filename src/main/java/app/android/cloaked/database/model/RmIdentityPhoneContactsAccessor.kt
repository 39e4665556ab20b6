/*
 * Exposes RmIdentity.phoneContacts, a RealmList, as a mutable property reference for generic reads
 * and replacement.
 */
package app.android.cloaked.database.model

import io.realm.kotlin.types.RealmList
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal class RmIdentityPhoneContactsAccessor : MutablePropertyReference1Impl(RmIdentity::class.java, "phoneContacts", "getPhoneContacts()Lio/realm/kotlin/types/RealmList;", 0)
{
     /**
      * Erasure means this cast verifies only the RealmList type; items that are not
      * IdentityPhoneNumberData pass unchecked here.
      */
     override fun set(receiver: Any?, value: Any?): Unit { (receiver as RmIdentity).phoneContacts = value as RealmList<IdentityPhoneNumberData>}

    override fun get(receiver: Any?): Any? { return (receiver as RmIdentity).phoneContacts }


    companion object { val instance = RmIdentityPhoneContactsAccessor() }
}
