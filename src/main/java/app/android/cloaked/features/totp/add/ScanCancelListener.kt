/*
 * Resumes a suspended QR scan with Canceled when the scan task is canceled; onScanResult then
 * leaves the input and errors untouched.
 */
package app.android.cloaked.features.totp.add

import com.google.android.gms.tasks.OnCanceledListener
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class ScanCancelListener(
    private val continuation: CancellableContinuation<TotpQrCodeScanResult>,
) : OnCanceledListener {
    override fun onCanceled() {
        continuation.resume(TotpQrCodeScanResult.Canceled)
    }
}
