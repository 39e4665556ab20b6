/*
 * Holds the removal sheet's password text and wrong-password flag; empty starts blank with no
 * error.
 */
package app.android.cloaked.features.settings.account.mfa.bottomsheets.remove

data class RemoveMFAItemUiState(
    val currentPasswordInput: String,
    val showWrongPasswordError: Boolean,
) {
    companion object {
        val empty = RemoveMFAItemUiState("", false)
    }
}
