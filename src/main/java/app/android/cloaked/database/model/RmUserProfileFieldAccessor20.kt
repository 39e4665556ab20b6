/*
 * Singleton mutable property reference to RmUserProfile.isRecentExtensionUser; get boxes the
 * boolean into Any?, and set unboxes it, throwing on null or on any non-Boolean value.
 */
package app.android.cloaked.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RmUserProfileFieldAccessor20 : MutablePropertyReference1Impl(RmUserProfile::class.java, "isRecentExtensionUser", "isRecentExtensionUser()Z", 0) {
    override fun set(receiver: Any, value: Any?) {
        (receiver as RmUserProfile).isRecentExtensionUser = value as Boolean
    }

    override fun get(receiver: Any): Any? {
        return (receiver as RmUserProfile).isRecentExtensionUser
    }
}
