/*
 * Injectable EmailValidator that returns whatever isValidEmail says about the address.
 */
package app.android.cloaked.utils.validator

import javax.inject.Inject

class DefaultEmailValidator @Inject constructor() : EmailValidator {
    override fun validate(email: String): Boolean {
        return isValidEmail(email)
    }
}
