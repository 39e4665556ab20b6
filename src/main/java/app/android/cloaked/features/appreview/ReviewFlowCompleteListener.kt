/*
 * Receives the outcome of a review-info request and, on success, launches the Play review flow on
 * the app's main activity with ReviewListener attached. Other outcomes are only logged.
 */
package app.android.cloaked.features.appreview

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import android.content.Context
import app.android.cloaked.utils.ui.ext.findMainActivity
import app.session.core.ReviewListener
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import timber.log.Timber

class ReviewFlowCompleteListener(
    private val context: Context,
    private val manager: ReviewManager,
) : OnCompleteListener<ReviewInfo> {
    override fun onComplete(result: Task<ReviewInfo>) {
        Timber.d("Review flow addOnCompleteListener")
        when {
            result.isSuccessful -> {
                Timber.d("Review flow isSuccessful")
                val reviewInfo = result.result
                // If no main activity can be reached from the context, the review is skipped
                // without logging.
                val currentActivity = context.findMainActivity() ?: return
                val flow = manager.launchReviewFlow(currentActivity, reviewInfo)
                flow.addOnCompleteListener(ReviewListener())
            }

            result.isCanceled -> Timber.d("Review flow isCanceled")
            // This branch is reached only when the task is neither successful nor canceled, so a
            // finished, failed request lands here rather than in else.
            result.isComplete -> Timber.d("Review flow request isComplete")
            else -> Timber.d("Review flow failed")
        }
    }
}
