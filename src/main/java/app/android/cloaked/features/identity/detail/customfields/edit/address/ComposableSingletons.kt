/*
 * Composes the custom address field editor with fixed sample values: a nickname, an enabled save
 * button and no save in progress. The address form holder starts from an empty address, and the
 * trailing empty lambda is passed as the last callback.
 */
package app.android.cloaked.features.identity.detail.customfields.edit.address

import androidx.compose.runtime.Composable
import app.android.cloaked.domain.entities.Address
import app.android.cloaked.features.profile.address.inputform.rememberAddressInputFormStateHolder

object ComposableSingletons {

    /**
     * The lambda is stored in a val, so it is created once, and every caller composes the same
     * fixed values.
     */
    object EditCustomAddressFieldUiKt {

        // Sample content for the custom address field editor, with no-op callbacks.
        val composableLambda: @Composable () -> Unit = {
            val state =
                EditCustomAddressFieldUiState(
                    addressNicknameInput = "My custom field",
                    isSaveButtonEnabled = true,
                    isSaveInProgress = false,
                )
            val formState = rememberAddressInputFormStateHolder(initialAddress = Address.EMPTY)
            EditCustomAddressFieldContent(
                uiState = state,
                onNicknameInputChanged = {},
                addressStateHolder = formState,
            ) {}
        }
    }
}
