/*
 * Singleton mutable property reference to RmUserProfile.onboardingFlags; set takes an
 * RmOnboardingFlags or null, and get returns the field's current value as Any? for the caller to
 * cast back.
 */
package app.android.cloaked.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RmUserProfileFieldAccessor18 : MutablePropertyReference1Impl(RmUserProfile::class.java, "onboardingFlags", "getOnboardingFlags()Lapp/android/cloaked/database/model/RmOnboardingFlags;", 0) {
    override fun set(receiver: Any, value: Any?) {
        (receiver as RmUserProfile).onboardingFlags = value as RmOnboardingFlags?
    }

    override fun get(receiver: Any): Any? {
        return (receiver as RmUserProfile).onboardingFlags
    }
}
