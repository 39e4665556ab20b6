/*
 * Tells whether a string is a valid phone number when parsed for the United States region, for use
 * as a plain (String) -> Boolean.
 */
package app.android.cloaked.features.identity.detail.identifiers

import app.android.cloaked.common.NumberValidity
import app.android.cloaked.common.validatePhoneNumber
import java.util.Locale

internal object CloakPhoneNumberValidator : (String) -> Boolean {
    override fun invoke(phoneNumber: String): Boolean {
        val result =
            validatePhoneNumber(
                phoneNumber,
                countryCode = Locale.US.country,
            )

        // Every validity other than NumberValidity.Valid returns false.
        return result.validity == NumberValidity.Valid
    }
}
