/*
 * Decides when to prompt for a Play in-app review and launches it. Eligibility and scheduling
 * share one stored value: the next review date in UTC epoch seconds, kept in app state
 * preferences, where zero means nothing is scheduled yet. The check reads that date and the user
 * profile's feature flag, while setNextAppReviewDate moves the date seven days ahead. Showing the
 * flow requests review info and hands the result to ReviewFlowCompleteListener, which launches the
 * actual review.
 */
package app.android.cloaked.features.appreview

import android.content.Context
import app.android.cloaked.datasource.database.preferences.AppStatePreferences
import app.android.cloaked.datasource.database.preferences.DefaultAppStatePreferences
import app.android.cloaked.repository.profile.UserProfileRepository
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset
import app.keyevent.ReviewFlowListener
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import timber.log.Timber

class DefaultAppReviewManager(
    private val profileRepository: UserProfileRepository,
    appStatePreferences: DefaultAppStatePreferences,
) : AppReviewManager {

    private val appStatePreferences: AppStatePreferences = appStatePreferences

    override suspend fun checkAppReviewUserEligibility(): Boolean {
        Timber.d("Review flow checkAppReviewUserEligibility")
        // A stored zero schedules the date seven days out and reports ineligible, so this first
        // check never prompts; for example, a first check on day D stores D+7.
        if (appStatePreferences.getNextAppReviewDate() == 0L) {
            Timber.d("Review flow nextAppReviewDate == 0L")
            appStatePreferences.setNextAppReviewDate(
                LocalDateTime.now(ZoneOffset.UTC)
                    .plusDays(FEATURE_FLAG_FETCH_DELAY_IN_DAYS)
                    .toEpochSecond(ZoneOffset.UTC)
            )
            return false
        }

        val userProfile = profileRepository.getUserProfile()
        // This is true only strictly after the stored instant, and this method never moves the
        // date forward itself.
        val isTimeToCheckFeatureFlag = LocalDateTime.now(ZoneOffset.UTC)
            .isAfter(
                LocalDateTime.ofInstant(
                    Instant.ofEpochSecond(appStatePreferences.getNextAppReviewDate()),
                    ZoneOffset.UTC,
                ),
            )

        Timber.d("Review flow isTimeToShowAppReview = $isTimeToCheckFeatureFlag")
        // A missing profile or missing feature flags yields false.
        return userProfile?.featureFlags?.isMobileReviewsEligible == true && isTimeToCheckFeatureFlag
    }

    override fun setNextAppReviewDate() {
        Timber.d("Review flow setNextAppReviewDate")
        val nextReviewEpochSeconds = LocalDateTime.now(ZoneOffset.UTC)
            .plusDays(FEATURE_FLAG_FETCH_DELAY_IN_DAYS)
            .toEpochSecond(ZoneOffset.UTC)
        appStatePreferences.setNextAppReviewDate(nextReviewEpochSeconds)
    }

    override fun showAppReviewFlow(context: Context) {
        val manager = ReviewManagerFactory.create(context)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener(
            ReviewFlowCompleteListener(
                context,
                manager,
            ),
        )
        request.addOnFailureListener(ReviewFlowListener())
        request.addOnSuccessListener(
            FunctionSuccessListener { reviewInfo: ReviewInfo ->
                Timber.d("Review flow addOnSuccessListener $reviewInfo")
            },
        )
    }

    companion object {
        /**
         * Number of days added to the current time whenever a next review date is stored.
         */
        private const val FEATURE_FLAG_FETCH_DELAY_IN_DAYS = 7L
    }
}
