/*
 * Pairs a device's Firebase instance ID and push token; either may be null.
 */
package app.android.cloaked.domain.entities

data class UserDeviceInfo(
    val firebaseInstanceId: String?,
    val pushToken: String?
)
