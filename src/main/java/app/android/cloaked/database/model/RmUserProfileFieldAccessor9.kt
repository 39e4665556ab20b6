/*
 * Singleton mutable property reference to RmUserProfile.userCreatedAt, a nullable RealmInstant;
 * null clears it, while another time type such as java.time.Instant throws ClassCastException.
 */
package app.android.cloaked.database.model

import io.realm.kotlin.types.RealmInstant

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RmUserProfileFieldAccessor9 : MutablePropertyReference1Impl(RmUserProfile::class.java, "userCreatedAt", "getUserCreatedAt()Lio/realm/kotlin/types/RealmInstant;", 0) {
    override fun set(receiver: Any, value: Any?) {
        (receiver as RmUserProfile).userCreatedAt = value as RealmInstant?
    }

    override fun get(receiver: Any): Any? {
        return (receiver as RmUserProfile).userCreatedAt
    }
}
