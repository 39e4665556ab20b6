/*
 * Turns a contact-with-activity state into a click that reports the contact id and the activity
 * id.
 */
package app.android.cloaked.features.identity.detail.contacts

import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.domain.entities.ContactId

class PendingContactActivityClick(
    private val onClick: (ContactId, ActivityId) -> Unit,
    private val uiState: ContactWithSingleActivityUiState
) : () -> Unit {
    override fun invoke() {
        // If the state holds no activity, ActivityId(0L) is sent instead of null.
        onClick(
            uiState.contactUiState.contactId,
            ActivityId(
                uiState.activity?.id?.value ?: 0L
            )
        )
    }
}
