/*
 * Singleton mutable property reference to RmUserProfile.registeringCountry; set casts to non-null
 * String, so passing null throws rather than clearing the field as the country accessor does.
 */
package app.android.cloaked.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RmUserProfileFieldAccessor16 : MutablePropertyReference1Impl(RmUserProfile::class.java, "registeringCountry", "getRegisteringCountry()Ljava/lang/String;", 0) {
    override fun set(receiver: Any, value: Any?) {
        (receiver as RmUserProfile).registeringCountry = value as String
    }

    override fun get(receiver: Any): Any? {
        return (receiver as RmUserProfile).registeringCountry
    }
}
