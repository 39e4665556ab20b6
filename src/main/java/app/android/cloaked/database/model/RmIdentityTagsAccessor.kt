/*
 * Exposes RmIdentity.tags, a RealmList of String, as a mutable property reference.
 */
package app.android.cloaked.database.model

import io.realm.kotlin.types.RealmList
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal class RmIdentityTagsAccessor : MutablePropertyReference1Impl(RmIdentity::class.java, "tags", "getTags()Lio/realm/kotlin/types/RealmList;", 0)
{
     /**
      * Erasure limits this cast to checking RealmList; non-String items are not detected here.
      */
     override fun set(receiver: Any?, value: Any?): Unit { (receiver as RmIdentity).tags = value as RealmList<String>}

    override fun get(receiver: Any?): Any? { return (receiver as RmIdentity).tags }


    companion object { val instance = RmIdentityTagsAccessor() }
}
