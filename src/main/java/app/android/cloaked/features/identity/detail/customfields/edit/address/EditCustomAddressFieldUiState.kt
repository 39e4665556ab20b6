/*
 * Immutable snapshot the address-field edit screen renders: nickname text, save-button enablement
 * and save progress.
 */
package app.android.cloaked.features.identity.detail.customfields.edit.address

data class EditCustomAddressFieldUiState(
    val addressNicknameInput: String,
    val isSaveButtonEnabled: Boolean,
    val isSaveInProgress: Boolean
)
