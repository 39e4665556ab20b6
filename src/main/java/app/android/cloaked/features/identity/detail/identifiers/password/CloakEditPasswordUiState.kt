/*
 * Holds the current password text and its strength rating for display.
 */
package app.android.cloaked.features.identity.detail.identifiers.password

data class CloakEditPasswordUiState(
    val passwordInput: String,
    val passwordStrength: PasswordStrength,
)
