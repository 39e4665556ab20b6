/*
 * Parcelable values passed as the explanation screen's "from_source" argument. Other adds no
 * follow-up step, and EditContactName carries the contact to rename afterwards.
 */
package app.android.cloaked.features.contacts.phone

import android.os.Parcelable
import app.android.cloaked.domain.entities.ContactId
import kotlinx.parcelize.Parcelize

sealed interface CloakedNumbersExplanationFromSource : Parcelable {
    @Parcelize
    object Other : CloakedNumbersExplanationFromSource

    @Parcelize
    data class EditContactName(
        val contactId: ContactId
    ) : CloakedNumbersExplanationFromSource
}
