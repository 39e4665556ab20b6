/*
 * Parcelable MFA method that pairs a personal phone with ids and passes its method type to
 * MfaMethod. The companion supplies a prebuilt instance that uses PersonalPhone.defaultPhone.
 */
package app.android.cloaked.domain.entities

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class MfaCallMethod(
    val phone: PersonalPhone,
    val id: String,
    val deviceID: String,
    override val method: MfaMethodType
) : MfaMethod(method), Parcelable {
    companion object {

        val defaultMethod: MfaCallMethod =
            MfaCallMethod(PersonalPhone.defaultPhone, "dddde-233dsd-3135", "ddaa", MfaMethodType.CALL)
    }
}
