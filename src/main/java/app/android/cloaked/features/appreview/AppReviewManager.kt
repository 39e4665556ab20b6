/*
 * Contract for deciding when to ask for an app review, and for launching it.
 */
package app.android.cloaked.features.appreview

import android.content.Context

interface AppReviewManager {

    suspend fun checkAppReviewUserEligibility(): Boolean

    fun setNextAppReviewDate()

    fun showAppReviewFlow(context: Context)
}
