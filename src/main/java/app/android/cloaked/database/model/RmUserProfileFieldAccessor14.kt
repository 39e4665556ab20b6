/*
 * Singleton mutable property reference to RmUserProfile.userFlags; both methods cast the receiver
 * first, so any object other than an RmUserProfile throws ClassCastException before the value is
 * touched.
 */
package app.android.cloaked.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RmUserProfileFieldAccessor14 : MutablePropertyReference1Impl(RmUserProfile::class.java, "userFlags", "getUserFlags()Lapp/android/cloaked/database/model/RmUserFlags;", 0) {
    override fun set(receiver: Any, value: Any?) {
        (receiver as RmUserProfile).userFlags = value as RmUserFlags?
    }

    override fun get(receiver: Any): Any? {
        return (receiver as RmUserProfile).userFlags
    }
}
