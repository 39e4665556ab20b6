/*
 * Renders the identifier detail content inside the light variant of the app theme as a Compose
 * design-time preview. It uses a fake screen view model, an empty custom-fields state and fake
 * custom-field actions.
 */
package app.android.cloaked.features.identity.detail.identifiers

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import app.android.cloaked.features.design.themes.cloakedTheme
import app.android.cloaked.features.identity.detail.customfields.CustomFieldsUiState
import app.android.cloaked.features.identity.detail.customfields.FakeCloakDetailCustomFieldsActions

@Preview
@Composable
fun PreviewCloakIdentifierDetailContentInLightMode() {
    // One fake instance fills the first three parameters, so its type must satisfy every type
    // those parameters expect.
    val model = FakeCloakIdentifiersDetailScreenViewModel()

    cloakedTheme(darkTheme = false) {
        Column {
            // The fourth argument is false here and true in the autofill preview.
            CloakIdentifierDetailContent(
                model,
                model,
                model,
                false,
                CustomFieldsUiState(listOf(), true),
                FakeCloakDetailCustomFieldsActions()
            )
        }
    }
}
