/*
 * Pairs a contact id with the action taken on it, sent back as a navigation result when the sheet
 * closes.
 */
package app.android.cloaked.features.identity.detail.contacts.details.pending.bottomsheet

import app.android.cloaked.domain.entities.ContactId
import app.android.cloaked.utils.constants.ContactActionType

data class PendingContactActivityResult(
    val contactId: ContactId,
    val action: ContactActionType,
)
