package app.android.cloaked.utils.validator

/**
 * Delegates to isValidEmail, so blank input is always rejected.
 */
class DefaultEmailValidator : EmailValidator {
    override fun validate(email: String): Boolean {
        return isValidEmail(email)
    }
}
