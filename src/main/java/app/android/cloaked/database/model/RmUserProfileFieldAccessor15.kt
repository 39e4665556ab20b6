/*
 * Singleton mutable property reference to RmUserProfile.country; set casts to String?, so null
 * clears the field, unlike the registeringCountry accessor, whose setter rejects null.
 */
package app.android.cloaked.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RmUserProfileFieldAccessor15 : MutablePropertyReference1Impl(RmUserProfile::class.java, "country", "getCountry()Ljava/lang/String;", 0) {
    override fun set(receiver: Any, value: Any?) {
        (receiver as RmUserProfile).country = value as String?
    }

    override fun get(receiver: Any): Any? {
        return (receiver as RmUserProfile).country
    }
}
