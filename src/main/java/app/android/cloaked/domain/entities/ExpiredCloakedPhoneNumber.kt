/*
 * Parcelable record of an identity's phone number and its time-zone-aware expiry.
 */
package app.android.cloaked.domain.entities

import android.os.Parcelable
import java.time.ZonedDateTime
import kotlinx.parcelize.Parcelize

@Parcelize
data class ExpiredCloakedPhoneNumber(
    val id: Long,
    val identityId: Long,
    val expiry: ZonedDateTime,
    val number: String,
) : Parcelable
