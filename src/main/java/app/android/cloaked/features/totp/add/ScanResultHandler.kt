/*
 * Turns a scanned barcode into a scan result. Only raw values that TotpSecret recognises as
 * otpauth URLs resume with Success; every other value resumes with NotATotpUrl.
 */
package app.android.cloaked.features.totp.add

import app.android.cloaked.domain.entities.TotpSecret
import com.google.mlkit.vision.barcode.common.Barcode
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class ScanResultHandler(
    private val continuation: CancellableContinuation<TotpQrCodeScanResult>,
) : Function1<Barcode, Unit> {
    override fun invoke(barcode: Barcode) {
        // A missing raw value is passed on as an empty string and goes through the same
        // isOtpauthUrl check.
        TotpSecret(barcode.rawValue.orEmpty()).let { secret ->
            if (secret.isOtpauthUrl()) {
                continuation.resume(TotpQrCodeScanResult.Success(secret))
            } else {
                continuation.resume(TotpQrCodeScanResult.NotATotpUrl)
            }
        }
    }
}
