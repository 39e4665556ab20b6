/*
 * Immutable snapshot of the sheet: the typed password and whether the wrong-password label shows.
 */
package app.android.cloaked.features.settings.account.mfa.bottomsheets.disable

data class DisableMFAUiState(
    val currentPasswordInput: String,
    val showWrongPasswordError: Boolean,
) {
    companion object {
        val EMPTY = DisableMFAUiState("", false)
    }
}
