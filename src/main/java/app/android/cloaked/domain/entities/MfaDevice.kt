package app.android.cloaked.domain.entities

import android.os.Parcelable

import java.time.ZonedDateTime

/**
 * Subclasses override these properties and must be Parcelable themselves.
 */
sealed class MfaDevice(open val name: String, open val deviceId: String, open val createdAt: ZonedDateTime): Parcelable {

}
