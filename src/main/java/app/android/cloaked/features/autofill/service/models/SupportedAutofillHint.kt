/*
 * Lists the field kinds the autofill service handles and maps a Cloak to the text for one kind.
 * toFilledValue treats a missing or empty stored value as absent and returns null, so a caller can
 * skip that field rather than fill it with blank text. The result carries its own hint, which for
 * USERNAME can differ from the hint asked for.
 */
package app.android.cloaked.features.autofill.service.models

import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.features.totp.parseTotpGenerationData

/**
 * The kinds of field the autofill service fills.
 */
enum class SupportedAutofillHint {
    PASSWORD,
    USERNAME,
    EMAIL,
    OTP,
    PHONE,
}

/**
 * Lowercase hint strings that count as a password field, kept in a Set so membership is a hash
 * lookup.
 */
internal val passwordHints = setOf("current-password", "password")

internal fun Cloak.toFilledValue(hint: SupportedAutofillHint): FilledAutofillValue? =
    when (hint) {
        SupportedAutofillHint.PASSWORD ->
            this.password
                ?.value
                ?.ifEmpty { null }
                ?.let { FilledAutofillValue(SupportedAutofillHint.PASSWORD, it) }

        SupportedAutofillHint.USERNAME -> {
            val identifierHint: SupportedAutofillHint? =
                this.username
                    ?.ifEmpty { null }
                    ?.let { SupportedAutofillHint.USERNAME }
                    ?: this.email
                        ?.emailAddress
                        ?.ifEmpty { null }
                        ?.let { SupportedAutofillHint.EMAIL }
                    ?: this.phoneNumber
                        ?.number
                        ?.ifEmpty { null }
                        ?.let { SupportedAutofillHint.PHONE }

            val value: String? =
                this.username
                    ?.ifEmpty { null }
                    ?: this.email
                        ?.emailAddress
                        ?.ifEmpty { null }
                    ?: this.phoneNumber
                        ?.number
                        ?.ifEmpty { null }

            // Both chains try the same sources in the same order, so they are null together. The
            // check lets the compiler treat both as non-null.
            if (identifierHint != null && value != null) {
                FilledAutofillValue(identifierHint, value)
            } else {
                null
            }
        }

        SupportedAutofillHint.EMAIL ->
            this.email
                ?.emailAddress
                ?.ifEmpty { null }
                ?.let { FilledAutofillValue(SupportedAutofillHint.EMAIL, it) }

        // The code is generated each time this runs rather than stored, so calls in different TOTP
        // time steps return different codes.
        SupportedAutofillHint.OTP ->
            this.totpSecret
                ?.secret
                ?.let { it.parseTotpGenerationData().generateCode() }
                ?.let { FilledAutofillValue(SupportedAutofillHint.OTP, it) }

        SupportedAutofillHint.PHONE ->
            this.phoneNumber
                ?.number
                ?.ifEmpty { null }
                ?.let { FilledAutofillValue(SupportedAutofillHint.PHONE, it) }
    }
