/*
 * Turns a TotpSecret into TotpGenerationData by reading secret, period, algorithm and digits from
 * an otpauth URL's query, defaulting any missing or unparseable value.
 */
@file:JvmName("TotpGenerationDataKt")

package app.android.cloaked.features.totp

import android.net.Uri
import app.android.cloaked.domain.entities.TotpSecret
import kotlin.time.Duration.Companion.seconds

fun TotpSecret.parseTotpGenerationData(): TotpGenerationData {
    // Any other value is taken as the Base32 secret itself, with 6 digits, 30 s and SHA1.
    if (!isOtpauthUrl()) {
        return TotpGenerationData(
            otpLength = 6,
            periodBetweenCodes = 30.seconds,
            secret = value,
            hmacAlgorithm = "SHA1"
        )
    }

    val uri = Uri.parse(value)

    val secretStr = uri.getQueryParameter("secret")
    // Throws IllegalStateException, so a URL without a secret fails here, before any code is
    // generated.
    check(secretStr != null) { "No secret query param found in Totp url" }

    val periodStr = uri.getQueryParameter("period")
    // A period of 0 or a negative value falls back to the default.
    val period = periodStr?.toIntOrNull()?.takeIf { it > 0 } ?: 30

    val algorithmStr = uri.getQueryParameter("algorithm") ?: "SHA1"

    val digitsStr = uri.getQueryParameter("digits")
    // Digits are not range-checked here; generateCode maps anything outside 7 to 10 to 6.
    val otpLength = digitsStr?.toIntOrNull() ?: 6

    return TotpGenerationData(
        otpLength = otpLength,
        periodBetweenCodes = period.seconds,
        secret = secretStr,
        hmacAlgorithm = algorithmStr,
    )
}
