/*
 * Holds one personal phone number with its verified and primary flags and its timestamps, and is
 * parcelable so it can be passed between Android components.
 */
package app.android.cloaked.domain.entities

import android.os.Parcelable
import java.time.LocalDateTime
import kotlinx.parcelize.Parcelize

@Parcelize
data class PersonalPhone(
    val id: Long,
    val number: String,
    val verified: Boolean = false,
    val primary: Boolean = false,
    val createdAt: LocalDateTime,
    val updatedAt: LocalDateTime
) : Parcelable {
    val isVerified get() = verified
    companion object {
        /**
         * Both timestamps are read once, when the companion is first initialised, so they stay
         * fixed after that.
         */
        val defaultPhone = PersonalPhone(
            id = 0L,
            number = "+15555550100",
            createdAt = LocalDateTime.now(),
            updatedAt = LocalDateTime.now(),
            verified = true,
            primary = true
        )
    }
}
