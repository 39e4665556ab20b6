/*
 * The four outcomes of one QR scan. onScanResult handles them in an exhaustive when, so a new case
 * needs a branch there.
 */
package app.android.cloaked.features.totp.add

import app.android.cloaked.domain.entities.TotpSecret

internal sealed interface TotpQrCodeScanResult {
    object Canceled : TotpQrCodeScanResult
    object NotATotpUrl : TotpQrCodeScanResult
    data class Success(val secret: TotpSecret) : TotpQrCodeScanResult

    data class Failure(val error: Exception) : TotpQrCodeScanResult
}
