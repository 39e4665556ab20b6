package app.keyevent

import analytics.AnalyticsListener
import checks.Checks
import com.google.firebase.remoteconfig.internal.c_2
import decoder.DecoderCounters
import logging.AppLogger
import mediautil.ListenerSet
import registry.Registry
import tasks.OnFailureListener
import tasks.SuccessContinuation
import tasks.Task
import tasks.Tasks
import vector.PathBuilder
import java.util.concurrent.atomic.AtomicReference

class ReviewFlowListener() :
    ListenerSet.Event<AnalyticsListener>, SuccessContinuation<c_2.a_2, Void>, OnFailureListener {

    /**
     * Both arguments are ignored.
     */
    constructor(eventTime: AnalyticsListener.EventTime, counters: DecoderCounters) : this()

    override fun onFailure(request: Exception) {
        AppLogger.d("Review flow addOnFailureListener " + request)
    }

    /**
     * The response is ignored; the task always completes with a null result.
     */
    override fun convertResult(response: c_2.a_2?): Task<Void> {
        return Tasks.forResult(null)
    }

    override fun invoke(listener: AnalyticsListener) {
        // The listener is only checked for null; no callback is made.
    }

    companion object {
        @JvmStatic
        fun linePath(startX: Float, startY: Float, endX: Float, endY: Float): PathBuilder {
            val builder = PathBuilder()
            builder.moveTo(startX, startY)
            builder.lineTo(endX, endY)
            return builder
        }

        @JvmStatic
        fun checkAll(first: Int, second: Int, third: Int, fourth: Int, fifth: Int) {
            // Values are checked in argument order, first to fifth.
            Checks.checkValue(first)
            Checks.checkValue(second)
            Checks.checkValue(third)
            Checks.checkValue(fourth)
            Checks.checkValue(fifth)
        }

        // Retries while the reference still holds the expected entry.
        @JvmStatic
        fun compareAndSet(
            reference: AtomicReference<Registry.Entry?>,
            expected: Registry.Entry?,
            update: Registry.Entry?
        ): Boolean {
            // Identity comparison; returns false once another thread has stored a different entry.
            do {
                if (reference.compareAndSet(expected, update)) {
                    return true
                }
            } while (reference.get() === expected)
            return false
        }
    }
}
