/*
 * Declares the sealed, Parcelable base for MFA devices, which share a name, deviceID and
 * createdAt. It also maps MFA method types to contact types: EMAIL gives EMAIL, and any other type
 * gives PHONE.
 */
package app.android.cloaked.domain.entities

import android.os.Parcelable

import java.time.ZonedDateTime

sealed class MfaDevice(open val name: String, open val deviceID: String, open val createdAt: ZonedDateTime): Parcelable {

}

fun MfaMethodType.toContactType(): ContactType {
    return when (this) {
        MfaMethodType.EMAIL -> ContactType.EMAIL
        else -> ContactType.PHONE
    }
}
