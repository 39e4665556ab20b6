/*
 * Lists the ways a password check can fail as a sealed set, so a when over them can be exhaustive.
 * Each case is a singleton object except DisallowedChar, which carries the offending char.
 */
package app.android.cloaked.utils.validator

sealed interface PasswordValidationError {
    object Empty : PasswordValidationError
    object TooShort : PasswordValidationError
    object TooLong : PasswordValidationError
    object NoNumber : PasswordValidationError
    object NoLowercaseChar : PasswordValidationError
    object NoUppercaseChar : PasswordValidationError
    object NoSymbol : PasswordValidationError
    object LeadingWhitespace : PasswordValidationError
    object TrailingWhitespace : PasswordValidationError
    data class DisallowedChar(val char: Char) : PasswordValidationError
}
