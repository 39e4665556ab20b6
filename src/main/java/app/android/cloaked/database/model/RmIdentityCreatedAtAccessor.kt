/*
 * Wraps RmIdentity.createdAt, a Realm Kotlin RealmInstant, in a mutable property reference with a
 * matching getter signature.
 */
package app.android.cloaked.database.model

import io.realm.kotlin.types.RealmInstant
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal class RmIdentityCreatedAtAccessor : MutablePropertyReference1Impl(RmIdentity::class.java, "createdAt", "getCreatedAt()Lio/realm/kotlin/types/RealmInstant;", 0)
{
     /**
      * Only a non-null RealmInstant passes the cast; the stored timestamp is replaced by that
      * object.
      */
     override fun set(receiver: Any?, value: Any?): Unit { (receiver as RmIdentity).createdAt = value as RealmInstant}

    override fun get(receiver: Any?): Any? { return (receiver as RmIdentity).createdAt }


    /**
     * Created once when the companion loads and reused by every caller.
     */
    companion object { val instance = RmIdentityCreatedAtAccessor() }
}
