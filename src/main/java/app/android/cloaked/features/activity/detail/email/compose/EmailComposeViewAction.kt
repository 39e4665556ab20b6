/*
 * Callbacks the compose screen sends to whatever holds its state: recipient type changes, adding
 * and removing recipients, editing subject and body, closing and sending.
 */
package app.android.cloaked.features.activity.detail.email.compose

import app.android.cloaked.features.identity.detail.contacts.ContactUiState

interface EmailComposeViewAction {
    fun onRecipientTypeChanged(recipientType: RecipientType)

    fun addSuggestedContact(contactUiState: ContactUiState, recipientType: RecipientType)

    fun updateSubject(subject: String)

    fun updateContent(content: String)

    fun addRecipient(recipient: String, recipientType: RecipientType)

    fun onRecipientTypeClicked(recipientType: RecipientType)

    /**
     * Takes the common holder type, so one call serves any recipient entry.
     */
    fun removeRecipient(recipientEmailHolder: RecipientEmailHolder)

    fun onClose()

    fun onSendClicked()
}
