/*
 * Holds what the reply screen shows: the activity being answered, the draft text and an optional
 * contact; empty is the reset value, with both optional fields null.
 */
package app.android.cloaked.features.activity.detail.email.reply

import app.android.cloaked.domain.entities.EmailActivity
import app.android.cloaked.features.identity.detail.contacts.ContactUiState

data class EmailReplyData(
    val activity: EmailActivity?,
    val composedEmailContent: String,
    val contactUiState: ContactUiState?
) {
    companion object {
        /**
         * Assigned after a successful send, which also clears the contact.
         */
        val empty = EmailReplyData(
            activity = null,
            composedEmailContent = "",
            contactUiState = null
        )
    }
}
