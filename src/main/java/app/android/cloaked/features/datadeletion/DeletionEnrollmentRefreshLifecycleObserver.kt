/*
 * Refetches data-deletion enrollment on a timer while the app process is in the foreground.
 * Calling start registers the observer with the process lifecycle. onStart then launches a loop on
 * the app-wide scope, and onStop cancels it. The loop reads the payment flag on each pass to
 * choose between the two intervals.
 */
package app.android.cloaked.features.datadeletion

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.android.cloaked.di.qualifiers.AppCoroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DeletionEnrollmentRefreshLifecycleObserver @Inject constructor(
    private val dataDeletionRequestsUseCase: GetDataDeletionRequestsUseCase,
    @AppCoroutineScope private val appCoroutineScope: CoroutineScope,
): DefaultLifecycleObserver {
    var refreshJob: Job? = null

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // Cancels any earlier loop, so a repeated onStart never leaves two loops running.
        refreshJob?.cancel()
        // Refreshes the enrollment periodically until the app goes to the background.
        refreshJob = appCoroutineScope.launch {
            while(isActive) {
                // Read on every pass, so a change in the flag applies from the next wait. Each
                // pass waits before fetching, so the first fetch comes one interval after onStart.
                val paymentsEnabled = dataDeletionRequestsUseCase.repository.isPaymentEnabled()
                if (paymentsEnabled) {
                    delay(dataDeletionRequestsUseCase.intervalMinutes)
                } else {
                    delay(dataDeletionRequestsUseCase.intervalSeconds)
                }
                dataDeletionRequestsUseCase.fetchEnrollment()
            }
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // Cancellation takes effect at the next suspension point, so the loop ends during its
        // delay or an in-flight suspending fetch.
        refreshJob?.cancel()
    }

    fun start() {
        // addObserver must run on the main thread; the observer is brought up to the current
        // process state, so onStart fires immediately if the app is already started.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }
}
