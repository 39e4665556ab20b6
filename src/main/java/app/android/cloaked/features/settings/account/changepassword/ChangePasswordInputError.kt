/*
 * Turns password input failures into text for the user. ClientValidation maps each local
 * PasswordValidationError to a string resource. FromServer returns the server's message unchanged.
 * Both can be stored in ChangePasswordUiState as a field's error.
 */
package app.android.cloaked.features.settings.account.changepassword

import android.content.Context
import app.android.cloaked.R
import app.android.cloaked.utils.validator.PasswordValidationError

/**
 * The interface is sealed, so every error is one of the two cases below, and a when over it needs
 * no else branch.
 */
sealed interface ChangePasswordInputError {
    /**
     * The text is built from the given Context each time this is called; only the error type or
     * the server message is stored.
     */
    fun getMessage(context: Context): String

    /**
     * An input error based on validation on the client.
     *
     * @property type The type of validation error.
     */
    data class ClientValidation(val type: PasswordValidationError) : ChangePasswordInputError {
        /**
         * This when has no else branch, so adding a PasswordValidationError case means adding a
         * branch here. DisallowedChar is the only case with data: its character is passed as the
         * format argument of the resource string.
         */
        override fun getMessage(context: Context): String =
            when (type) {
                PasswordValidationError.Empty -> context.getString(R.string.password_error_empty)
                PasswordValidationError.TooShort -> context.getString(R.string.password_length_minimum)
                PasswordValidationError.TooLong -> context.getString(R.string.password_length_maximum)
                PasswordValidationError.NoLowercaseChar -> context.getString(R.string.password_error_no_lowercase)
                PasswordValidationError.NoUppercaseChar -> context.getString(R.string.password_error_no_uppercase)
                PasswordValidationError.NoNumber -> context.getString(R.string.password_error_no_number)
                PasswordValidationError.NoSymbol -> context.getString(R.string.password_error_no_special_char)
                PasswordValidationError.LeadingWhitespace ->
                    context.getString(R.string.password_error_contains_leading_whitespace)
                PasswordValidationError.TrailingWhitespace ->
                    context.getString(R.string.password_error_contains_trailing_whitespace)
                is PasswordValidationError.DisallowedChar ->
                    context.getString(
                        R.string.password_error_disallowed_character,
                        type.char.toString(),
                    )
            }
    }

    /**
     * An input error from the server.
     *
     * @property message The error message from the server.
     */
    data class FromServer(val message: String) : ChangePasswordInputError {
        /**
         * The context is ignored, and the server text is shown exactly as received.
         */
        override fun getMessage(context: Context): String = message
    }
}
