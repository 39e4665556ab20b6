/*
 * Contract for checking an email string; true means the address is accepted.
 */
package app.android.cloaked.utils.validator

interface EmailValidator {
    fun validate(email: String): Boolean
}
