/*
 * Wraps RmIdentity.updatedAt, a Realm Kotlin RealmInstant, in a mutable property reference with a
 * matching getter signature.
 */
package app.android.cloaked.database.model

import io.realm.kotlin.types.RealmInstant
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal class RmIdentityUpdatedAtAccessor : MutablePropertyReference1Impl(RmIdentity::class.java, "updatedAt", "getUpdatedAt()Lio/realm/kotlin/types/RealmInstant;", 0)
{
     /**
      * The value must be a non-null RealmInstant; it replaces the stored timestamp object.
      */
     override fun set(receiver: Any?, value: Any?): Unit { (receiver as RmIdentity).updatedAt = value as RealmInstant}

    override fun get(receiver: Any?): Any? { return (receiver as RmIdentity).updatedAt }


    /**
     * Created once when the companion loads and reused by every caller.
     */
    companion object { val instance = RmIdentityUpdatedAtAccessor() }
}
