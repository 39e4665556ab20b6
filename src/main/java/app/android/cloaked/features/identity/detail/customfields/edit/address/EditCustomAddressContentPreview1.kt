/*
 * Preview that renders the edit-address content inside the app theme with a blank nickname, both
 * flags off, an empty address and no-op callbacks.
 */
package app.android.cloaked.features.identity.detail.customfields.edit.address

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import app.android.cloaked.domain.entities.Address
import app.android.cloaked.features.design.themes.cloakedTheme
import app.android.cloaked.features.profile.address.inputform.rememberAddressInputFormStateHolder

@Preview
@Composable
fun EditCustomAddressContentPreview() {
    cloakedTheme {
        // Only the stateless content is previewed, so no view models are needed here.
        EditCustomAddressFieldContent(
            uiState = EditCustomAddressFieldUiState("", false, false),
            onNicknameInputChanged = {},
            addressStateHolder = rememberAddressInputFormStateHolder(Address.EMPTY),
            onSaveClicked = {}
        )
    }
}
