/*
 * Design-time preview of the identifier detail content under the dark theme, editable and with no
 * custom fields.
 */
package app.android.cloaked.features.identity.detail.identifiers

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import app.android.cloaked.features.design.themes.cloakedTheme
import app.android.cloaked.features.identity.detail.customfields.CustomFieldsUiState
import app.android.cloaked.features.identity.detail.customfields.FakeCloakDetailCustomFieldsActions

@Preview
@Composable
fun PreviewCloakIdentifierDetailContentInDarkMode() {
    // A single view model object serves as actions, phone-number actions and state, so it has to
    // implement all three types.
    val model = FakeCloakIdentifiersDetailScreenViewModel()
    cloakedTheme(darkTheme = true) {
        // readOnly is false and CustomFieldsUiState gets an empty list, so the preview shows the
        // editable layout without custom-field rows.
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
