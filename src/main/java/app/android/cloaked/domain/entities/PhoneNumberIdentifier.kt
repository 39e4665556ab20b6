/*
 * A sealed base for phone numbers with an optional timestamp, where isCloaked tests for
 * CloakedPhoneNumber.
 */
package app.android.cloaked.domain.entities

import android.os.Parcelable
import java.time.ZonedDateTime

sealed class PhoneNumberIdentifier : Parcelable {
    abstract val number: String
    abstract val timestamp: ZonedDateTime?

    val isCloaked: Boolean get() = this is CloakedPhoneNumber
}
