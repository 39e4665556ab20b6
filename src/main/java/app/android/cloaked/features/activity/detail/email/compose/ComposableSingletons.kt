/*
 * Holds a composable lambda that draws the compose components for a fixed test contact, giving
 * ready-made sample content.
 */
package app.android.cloaked.features.activity.detail.email.compose

import androidx.compose.runtime.Composable
import app.android.cloaked.domain.entities.EmailContact
import app.android.cloaked.features.identity.detail.contacts.ContactUiState

internal object ComposableSingletons {
    /**
     * Built once with the object, so every caller gets the same lambda; the contact state has its
     * second argument set to true, and the callback does nothing.
     */
    val recipientSuggestionSample: @Composable () -> Unit = {
        val contact = EmailContact.TEST_CONTACT
        EmailComposeComponents(
            ContactUiState(contact, true),
            "Test",
            {}
        )
    }
}
