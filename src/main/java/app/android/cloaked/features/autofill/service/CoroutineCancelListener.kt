/*
 * Cancels the given coroutine scope when a platform CancellationSignal reports cancellation,
 * stopping its running work.
 */
package app.android.cloaked.features.autofill.service

import android.os.CancellationSignal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class CoroutineCancelListener(
    private val coroutineScope: CoroutineScope,
) : CancellationSignal.OnCancelListener {
    override fun onCancel() {
        coroutineScope.cancel()
    }
}
