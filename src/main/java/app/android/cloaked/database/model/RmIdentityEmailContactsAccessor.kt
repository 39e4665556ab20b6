/*
 * Exposes RmIdentity.emailContacts, a RealmList, as a mutable property reference for generic reads
 * and writes.
 */
package app.android.cloaked.database.model

import io.realm.kotlin.types.RealmList
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal class RmIdentityEmailContactsAccessor : MutablePropertyReference1Impl(RmIdentity::class.java, "emailContacts", "getEmailContacts()Lio/realm/kotlin/types/RealmList;", 0)
{
     /**
      * Because of erasure only the RealmList type is checked here; wrong element types are not
      * caught by this cast.
      */
     override fun set(receiver: Any?, value: Any?): Unit { (receiver as RmIdentity).emailContacts = value as RealmList<IdentityEmailData>}

    override fun get(receiver: Any?): Any? { return (receiver as RmIdentity).emailContacts }


    companion object { val instance = RmIdentityEmailContactsAccessor() }
}
