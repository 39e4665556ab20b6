/*
 * Composable lambda object that renders the identifier detail content from a given preview view
 * model; it applies no theme itself, so the caller's theme decides its look.
 */
package app.android.cloaked.features.identity.detail.identifiers

import androidx.compose.runtime.Composable
import app.android.cloaked.features.identity.detail.customfields.CustomFieldsUiState
import app.android.cloaked.features.identity.detail.customfields.FakeCloakDetailCustomFieldsActions

class PreviewCloakIdentifierDetailContentInLightModeContent(private val model: FakeCloakIdentifiersDetailScreenViewModel) :
    @Composable()
    () -> Unit {
    @Composable
    override fun invoke() {
        // The same model fills actions, phone-number actions and state; custom fields start as an
        // empty list, with readOnly false.
        CloakIdentifierDetailContent(
            actions = model,
            phoneNumberActions = model,
            state = model,
            readOnly = false,
            customFieldsUiState = CustomFieldsUiState(listOf(), true),
            customFieldsActions = FakeCloakDetailCustomFieldsActions()
        )
    }
}
