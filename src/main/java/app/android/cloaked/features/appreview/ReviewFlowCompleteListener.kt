package app.android.cloaked.features.appreview

import tasks.OnCompleteListener
import tasks.Task
import android.content.Context
import app.android.cloaked.utils.ui.ext.findMainActivity
import app.session.core.ReviewListener
import logging.AppLogger
import review.ReviewInfo
import review.ReviewManager

class ReviewFlowCompleteListener(
    private val context: Context,
    private val manager: ReviewManager,
) : OnCompleteListener<ReviewInfo> {
    override fun onComplete(result: Task<ReviewInfo>) {
        AppLogger.log("Review flow addOnCompleteListener")
        when {
            result.isSuccessful -> {
                AppLogger.log("Review flow isSuccessful")
                val reviewInfo = result.getResult()
                // Without a main activity the flow cannot launch, so the request result is dropped
                // silently.
                val currentActivity = context.findMainActivity() ?: return
                val flow = manager.launchReviewFlow(currentActivity, reviewInfo)
                flow.addOnCompleteListener(ReviewListener())
            }

            // Checked after success, so a cancelled task is never treated as successful.
            result.isCanceled -> AppLogger.log("Review flow isCanceled")
            // Reaching here means complete but neither successful nor cancelled, i.e. a failed
            // request.
            result.isComplete -> AppLogger.log("Review flow request isComplete")
            else -> AppLogger.log("Review flow failed")
        }
    }
}
