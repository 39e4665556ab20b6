/*
 * Holds an account deletion date as a Parcelable value for bundling.
 */
package app.android.cloaked.features.settings.account.delete

import android.os.Parcelable
import java.time.LocalDate
import kotlinx.parcelize.Parcelize

@Parcelize
data class DeleteAccountState(
    val deletionDate: LocalDate,
) : Parcelable
