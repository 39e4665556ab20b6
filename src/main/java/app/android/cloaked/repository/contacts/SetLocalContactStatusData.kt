/*
 * Pairs a contact ID with the status to apply locally, compared by value.
 */
package app.android.cloaked.repository.contacts

import app.android.cloaked.domain.entities.ContactId
import app.android.cloaked.domain.entities.ContactStatus

data class SetLocalContactStatusData(val contactId: ContactId, val status: ContactStatus)
