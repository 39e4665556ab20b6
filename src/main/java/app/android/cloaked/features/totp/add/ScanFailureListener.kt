/*
 * Logs a failed scan task, then resumes the suspended scan with a Failure holding the exception.
 * onScanResult turns it into the QrScanFailed input error.
 */
package app.android.cloaked.features.totp.add

import com.google.android.gms.tasks.OnFailureListener
import kotlinx.coroutines.CancellableContinuation
import timber.log.Timber
import kotlin.coroutines.resume

internal class ScanFailureListener(
    private val continuation: CancellableContinuation<TotpQrCodeScanResult>,
) : OnFailureListener {
    override fun onFailure(error: Exception) {
        Timber.e(error, "QR code scanning failed")
        continuation.resume(TotpQrCodeScanResult.Failure(error = error))
    }
}
