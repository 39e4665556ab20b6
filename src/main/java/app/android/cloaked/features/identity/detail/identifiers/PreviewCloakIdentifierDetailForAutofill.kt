/*
 * Shows the identifier detail content in a design-time preview with the fourth argument set to
 * true. One fake view model fills three parameters, alongside an empty custom-fields state and
 * fake actions.
 */
package app.android.cloaked.features.identity.detail.identifiers

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import app.android.cloaked.features.design.themes.cloakedTheme
import app.android.cloaked.features.identity.detail.customfields.CustomFieldsUiState
import app.android.cloaked.features.identity.detail.customfields.FakeCloakDetailCustomFieldsActions

@Preview
@Composable
fun PreviewCloakIdentifierDetailForAutofill() {
    val model = FakeCloakIdentifiersDetailScreenViewModel()

    // Theme mode is left at its default here.
    cloakedTheme {
        // State and actions are built inside the theme lambda without remember, so they are
        // recreated whenever that lambda recomposes.
        val state = CustomFieldsUiState(emptyList(), true)
        val actions = FakeCloakDetailCustomFieldsActions()

        // Unlike the light-mode preview, this call is not wrapped in a Column.
        CloakIdentifierDetailContent(
            model,
            model,
            model,
            true,
            state,
            actions
        )
    }
}
