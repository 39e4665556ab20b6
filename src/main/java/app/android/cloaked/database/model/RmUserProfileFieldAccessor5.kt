/*
 * Singleton mutable property reference to RmUserProfile.subscription; set accepts an
 * RmUserSubscription or null, and any other type fails the cast before the field is assigned.
 */
package app.android.cloaked.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RmUserProfileFieldAccessor5 : MutablePropertyReference1Impl(RmUserProfile::class.java, "subscription", "getSubscription()Lapp/android/cloaked/database/model/RmUserSubscription;", 0) {
    override fun set(receiver: Any, value: Any?) {
        (receiver as RmUserProfile).subscription = value as RmUserSubscription?
    }

    override fun get(receiver: Any): Any? {
        return (receiver as RmUserProfile).subscription
    }
}
