/*
 * Bundles unrelated helpers behind one listener class that doubles as a media event, a
 * remote-config continuation and a failure listener, and none of them keeps state. The event and
 * the continuation do no work: invoke ignores its listener and then completes at once. The
 * companion holds standalone utilities: a two-point path, a batch of non-negative checks, and a
 * compare-and-set loop on an entry reference.
 */
package app.keyevent

import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.core.util.Preconditions
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.DecoderCounters
import androidx.media3.exoplayer.analytics.AnalyticsListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import registry.Registry
import timber.log.Timber
import java.util.concurrent.atomic.AtomicReference

class ReviewFlowListener() :
    ListenerSet.Event<AnalyticsListener>, SuccessContinuation<ConfigFetchHandler.FetchResponse, Void>, OnFailureListener {

    /**
     * Both arguments are ignored, so this builds the same empty instance as the no-argument
     * constructor.
     */
    constructor(eventTime: AnalyticsListener.EventTime, counters: DecoderCounters) : this()

    /**
     * A failure is only logged at debug level and is not rethrown.
     */
    override fun onFailure(request: Exception) {
        Timber.d("Review flow addOnFailureListener " + request)
    }

    /**
     * Ignores the fetch response and returns an already-completed task with a null result, so a
     * chained task continues at once.
     */
    override fun then(response: ConfigFetchHandler.FetchResponse): Task<Void> {
        return Tasks.forResult(null)
    }

    override fun invoke(listener: AnalyticsListener) {
        // The listener is only checked for null; no callback is made.
    }

    companion object {
        /**
         * Returns a builder holding one straight segment from the start point to the end point,
         * for example (0,0) to (10,5).
         */
        @JvmStatic
        fun linePath(startX: Float, startY: Float, endX: Float, endY: Float): PathBuilder {
            val builder = PathBuilder()
            builder.moveTo(startX, startY)
            builder.lineTo(endX, endY)
            return builder
        }

        /**
         * Checks run in argument order and the first negative value throws
         * IllegalArgumentException, so later values are not checked.
         */
        @JvmStatic
        fun checkAll(first: Int, second: Int, third: Int, fourth: Int, fifth: Int) {
            Preconditions.checkArgumentNonnegative(first)
            Preconditions.checkArgumentNonnegative(second)
            Preconditions.checkArgumentNonnegative(third)
            Preconditions.checkArgumentNonnegative(fourth)
            Preconditions.checkArgumentNonnegative(fifth)
        }

        // Retries while the reference still holds the expected entry.
        @JvmStatic
        fun compareAndSet(
            reference: AtomicReference<Registry.Entry?>,
            expected: Registry.Entry?,
            update: Registry.Entry?
        ): Boolean {
            // One failed attempt is not final: if the reference still holds expected by identity,
            // the loop tries again; once another entry is stored it returns false, and if that
            // entry is already stored at entry it returns false without a retry.
            do {
                if (reference.compareAndSet(expected, update)) {
                    return true
                }
            } while (reference.get() === expected)
            return false
        }
    }
}
