/*
 * Injectable PhoneNumberValidator that passes the raw number and country code straight to
 * validatePhoneNumber and returns its result as is.
 */
package app.android.cloaked.utils.validator

import app.android.cloaked.common.ValidatedPhoneNumber
import app.android.cloaked.common.validatePhoneNumber

class DefaultPhoneNumberValidator @javax.inject.Inject constructor() : PhoneNumberValidator {
    override fun validatePhone(rawPhoneNumber: String, countryCode: String): ValidatedPhoneNumber {
        return validatePhoneNumber(rawPhoneNumber, countryCode)
    }
}
