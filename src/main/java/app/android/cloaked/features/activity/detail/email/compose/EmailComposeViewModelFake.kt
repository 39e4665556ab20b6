/*
 * Implements both the state and action interfaces with one fixed state and actions that do
 * nothing, so the compose screen can be drawn without any real logic behind it.
 */
package app.android.cloaked.features.activity.detail.email.compose

import app.android.cloaked.features.identity.detail.contacts.ContactUiState
import app.android.cloaked.utils.coroutines.UiEventsFlow
import kotlinx.coroutines.flow.MutableStateFlow

class EmailComposeViewModelFake : EmailComposeViewState, EmailComposeViewAction {
    init {
        UiEventsFlow<Any>()
    }

    /**
     * Empty state with only the body filled by long sample text; it never changes, because every
     * action below leaves it as it is.
     */
    override val uiState = MutableStateFlow(
        EmailComposeUiState.EMPTY.copy(
            content = "Vestibulum non faucibus ultrices consectetur id in cursus pellentesque mauris blandit enim pellentesque leo, ut amet, aliquam tortor quis accumsan auctor id est mollis quam eusaf|"
        )
    )

    override fun removeRecipient(recipientEmailHolder: RecipientEmailHolder) {

    }

    override fun updateSubject(subject: String) {

    }

    override fun onRecipientTypeChanged(recipientType: RecipientType) {

    }

    override fun addRecipient(recipient: String, recipientType: RecipientType) {

    }

    override fun onSendClicked() {

    }

    override fun onClose() {
    }

    override fun onRecipientTypeClicked(recipientType: RecipientType) {
    }

    /**
     * The parameter is named contact here but contactUiState in the interface; calls with named
     * arguments must use the name of the type they are made through.
     */
    override fun addSuggestedContact(contact: ContactUiState, recipientType: RecipientType) {

    }

    override fun updateContent(content: String) {

    }
}
