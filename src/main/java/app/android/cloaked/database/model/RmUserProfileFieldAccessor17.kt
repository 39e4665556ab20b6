/*
 * Singleton mutable property reference to RmUserProfile.cloakedCardCollections; set stores the
 * given RmCloakedCardCollections or null, and any other type fails the cast before the field is
 * assigned.
 */
package app.android.cloaked.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RmUserProfileFieldAccessor17 : MutablePropertyReference1Impl(RmUserProfile::class.java, "cloakedCardCollections", "getCloakedCardCollections()Lapp/android/cloaked/database/model/RmCloakedCardCollections;", 0) {
    override fun set(receiver: Any, value: Any?) {
        (receiver as RmUserProfile).cloakedCardCollections = value as RmCloakedCardCollections?
    }

    override fun get(receiver: Any): Any? {
        return (receiver as RmUserProfile).cloakedCardCollections
    }
}
