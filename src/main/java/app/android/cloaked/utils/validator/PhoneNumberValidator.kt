/*
 * Contract for phone validation that returns a ValidatedPhoneNumber. The one-argument overload
 * fills in Locale.US.country, which is "US", so callers without a country code get US rules.
 */
package app.android.cloaked.utils.validator

import app.android.cloaked.common.ValidatedPhoneNumber
import java.util.Locale

interface PhoneNumberValidator {
    fun validatePhone(
        rawPhoneNumber: String,
        countryCode: String
    ): ValidatedPhoneNumber

    fun validatePhone(rawPhoneNumber: String): ValidatedPhoneNumber {
        return validatePhone(
            rawPhoneNumber = rawPhoneNumber,
            countryCode = Locale.US.country
        )
    }
}
