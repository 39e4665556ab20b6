/*
 * Exposes RmIdentity.customFields, a RealmList, as a mutable property reference so it can be read
 * or replaced generically.
 */
package app.android.cloaked.database.model

import io.realm.kotlin.types.RealmList
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal class RmIdentityCustomFieldsAccessor : MutablePropertyReference1Impl(RmIdentity::class.java, "customFields", "getCustomFields()Lio/realm/kotlin/types/RealmList;", 0)
{
     /**
      * Generic element types are erased at runtime, so this cast checks only that the value is a
      * RealmList, not that its items are IdentityCustomFieldsData.
      */
     override fun set(receiver: Any?, value: Any?): Unit { (receiver as RmIdentity).customFields = value as RealmList<IdentityCustomFieldsData>}

    override fun get(receiver: Any?): Any? { return (receiver as RmIdentity).customFields }


    companion object { val instance = RmIdentityCustomFieldsAccessor() }
}
