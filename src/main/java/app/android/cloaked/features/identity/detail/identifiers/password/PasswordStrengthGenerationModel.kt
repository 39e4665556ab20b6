/*
 * Holds the length bounds with default and selected length, letter, digit, symbol and phrase
 * flags, and flags for which controls are enabled or shown.
 */
package app.android.cloaked.features.identity.detail.identifiers.password

data class PasswordStrengthGenerationModel(
    val defaultLength: Int,
    val minLength: Int,
    val maxLength: Int,
    val selectedLength: Int,
    val hasLetters: Boolean,
    val hasDigits: Boolean,
    val hasSymbols: Boolean,
    val isPhrase: Boolean,
    val isCustomPassword: Boolean,
    val showDoneButton: Boolean,
    val enableLetters: Boolean,
    val enableDigits: Boolean,
    val enableSymbols: Boolean,
    val enablePhrase: Boolean,
    val enableLength: Boolean,
)
