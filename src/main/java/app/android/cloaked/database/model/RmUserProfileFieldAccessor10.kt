/*
 * Singleton mutable property reference to RmUserProfile.cloakCollections; set checks only that the
 * value is a RealmList, because its element type is erased, so a list of the wrong element type
 * fails later, on read.
 */
package app.android.cloaked.database.model

import io.realm.kotlin.types.RealmList

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RmUserProfileFieldAccessor10 : MutablePropertyReference1Impl(RmUserProfile::class.java, "cloakCollections", "getCloakCollections()Lio/realm/kotlin/types/RealmList;", 0) {
    override fun set(receiver: Any, value: Any?) {
        (receiver as RmUserProfile).cloakCollections = value as RealmList<RmCloakCollection?>
    }

    override fun get(receiver: Any): Any? {
        return (receiver as RmUserProfile).cloakCollections
    }
}
