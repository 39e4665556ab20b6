/*
 * Singleton mutable property reference to RmUserProfile.apiUrl; the string is stored as given with
 * no URL checks, and null throws at the non-null cast.
 */
package app.android.cloaked.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RmUserProfileFieldAccessor6 : MutablePropertyReference1Impl(RmUserProfile::class.java, "apiUrl", "getApiUrl()Ljava/lang/String;", 0) {
    override fun set(receiver: Any, value: Any?) {
        (receiver as RmUserProfile).apiUrl = value as String
    }

    override fun get(receiver: Any): Any? {
        return (receiver as RmUserProfile).apiUrl
    }
}
