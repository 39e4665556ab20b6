/*
 * Immutable state of the email compose screen: sender, to and cc entries, subject, body, sending
 * flag, suggestions and the two recipient input texts. The three show flags are computed once from
 * these fields when the object is built, so each copy gets freshly computed flags.
 */
package app.android.cloaked.features.activity.detail.email.compose

import app.android.cloaked.features.identity.detail.contacts.ContactUiState

data class EmailComposeUiState(
    val from: String,
    val recipients: List<ToRecipientEmailHolder>,
    val cc: List<CcRecipientEmailHolder>,
    val subject: String,
    val content: String,
    val isSendingEmail: Boolean,
    val suggestedEmailContacts: List<ContactUiState>,
    val recipientInputValue: String,
    val ccRecipientInputValue: String
) {
    companion object {
        /**
         * Starting state with every text blank, no recipients, no suggestions and no send in
         * progress.
         */
        val EMPTY = EmailComposeUiState(
            from = "",
            recipients = ArrayList(),
            cc = ArrayList(),
            subject = "",
            content = "",
            isSendingEmail = false,
            suggestedEmailContacts = emptyList(),
            recipientInputValue = "",
            ccRecipientInputValue = ""
        )
    }

    /**
     * Example: input "ab" with two suggestions gives true, while an empty input hides suggestions
     * even when some exist.
     */
    val showRecipientSuggestions: Boolean = (recipientInputValue.isNotEmpty() && suggestedEmailContacts.isNotEmpty())

    val showCcSuggestions: Boolean = (ccRecipientInputValue.isNotEmpty() && suggestedEmailContacts.isNotEmpty())

    /**
     * Both fields share one suggestion list, so both show flags can be true at once; this one is
     * true only when neither is.
     */
    val showNoSuggestions: Boolean = (!showRecipientSuggestions && !showCcSuggestions)
}
