/*
 * Singleton mutable property reference to RmUserProfile.deviceInfo; set accepts null to clear the
 * field, and any value that is not an RmUserDeviceInfo raises ClassCastException.
 */
package app.android.cloaked.database.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RmUserProfileFieldAccessor11 : MutablePropertyReference1Impl(RmUserProfile::class.java, "deviceInfo", "getDeviceInfo()Lapp/android/cloaked/database/model/RmUserDeviceInfo;", 0) {
    override fun set(receiver: Any, value: Any?) {
        (receiver as RmUserProfile).deviceInfo = value as RmUserDeviceInfo?
    }

    override fun get(receiver: Any): Any? {
        return (receiver as RmUserProfile).deviceInfo
    }
}
