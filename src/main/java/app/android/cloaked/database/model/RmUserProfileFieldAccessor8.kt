/*
 * Singleton mutable property reference to RmUserProfile.username; set does no trimming or
 * validation, and a null value throws at the non-null String cast.
 */
package app.android.cloaked.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RmUserProfileFieldAccessor8 : MutablePropertyReference1Impl(RmUserProfile::class.java, "username", "getUsername()Ljava/lang/String;", 0) {
    override fun set(receiver: Any, value: Any?) {
        (receiver as RmUserProfile).username = value as String
    }

    override fun get(receiver: Any): Any? {
        return (receiver as RmUserProfile).username
    }
}
