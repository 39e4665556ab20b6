/*
 * Backs the main activity by waiting for feature flags before the app proceeds, routing deep
 * links, recording notification taps, refreshing profile and MFA data when the app comes to the
 * foreground, and pausing voicemail playback when it is cleared. Work that touches repositories or
 * navigation runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
 * awaitFeatureFlagsSetUp is the only suspending entry point and is left to the caller to await.
 */
package app.android.cloaked.mainactivity

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.analytics.events.NotificationEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.applocking.LockAppManager
import app.android.cloaked.domain.entities.SubscriptionDeeplink
import app.android.cloaked.domain.entities.TotpSecret
import app.android.cloaked.features.activity.voicemail.VoicemailPlayerManager
import app.android.cloaked.features.appreview.AppReviewManager
import app.android.cloaked.features.notification.service.NotificationType
import app.android.cloaked.features.paywall.SubscriptionsDestination
import app.android.cloaked.features.settings.account.DefaultLogOutUseCase
import app.android.cloaked.features.settings.account.LogOutUseCase
import app.android.cloaked.features.totp.attach.AttachTotpDestination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.posthog.PostHogManager
import app.android.cloaked.posthog.postHogContext
import app.android.cloaked.repository.mfa.MfaDataRepository
import app.android.cloaked.repository.profile.UserProfileRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import timber.log.Timber
import kotlin.coroutines.resume
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull

@HiltViewModel
class MainActivityViewModel @Inject constructor(
    private val lockAppManager: LockAppManager,
    private val userProfileRepository: UserProfileRepository,
    private val mfaDataRepository: MfaDataRepository,
    logOutUseCase: DefaultLogOutUseCase,
    private val appReviewManager: AppReviewManager,
    val voicemailPlayerManager: VoicemailPlayerManager,
    private val navigator: Navigator,
    private val postHogManager: PostHogManager,
    private val analyticsManager: AnalyticsManager,
) : ViewModel() {

    /**
     * Exposes the injected default implementation under the LogOutUseCase interface type.
     */
    val logOutUseCase: LogOutUseCase = logOutUseCase

    val featureFlagsReady = lockAppManager.lockState

    /**
     * Never throws on a flag timeout, so callers always continue, with or without flags, after at
     * most about 3.1 seconds.
     */
    suspend fun awaitFeatureFlagsSetUp() {
        // Poll briefly in case the flags are already ready
        val immediate = withTimeoutOrNull(100.milliseconds) {
            while (isActive) {
                if (postHogManager.isFeatureFlagsReady()) return@withTimeoutOrNull true
                delay(10.milliseconds)
            }
        }
        // A null result from the timeout and a Unit result from an inactive loop both fall through
        // to the callback wait.
        if (immediate == true) return
        // Wait for callback with 3 second timeout
        try {
            withTimeout(3.seconds) {
                // The PostHog ready callback resumes the coroutine; withTimeout cancels it if the
                // callback has not fired after 3 seconds.
                suspendCancellableCoroutine<Unit> { continuation ->
                    postHogManager.runWhenReady { continuation.resume(Unit) }
                }
            }
        } catch (e: TimeoutCancellationException) {
            Timber.e(e, "Feature flags not ready after 3 seconds - proceeding to app without")
        }
    }

    /**
     * Does nothing without a stored profile. One URI can trigger both the TOTP and the paywall
     * navigation, in that order.
     */
    fun handleDeepLink(uri: Uri) {
        viewModelScope.launch {
            val profile = userProfileRepository.getUserProfile() ?: return@launch
            val totpSecret = TotpSecret(uri.toString())
            if (totpSecret.isOtpauthUrl()) {
                // An otpauth URL first resets navigation to home, then waits 500 ms before opening
                // the attach screen.
                navigator.restartOnHomeScreen()
                delay(500.milliseconds)
                navigator.navigate(AttachTotpDestination(totpSecret))
            }
            // Whether the paywall opens depends on both the URI and the profile's current
            // subscription.
            val subscriptionDeeplink = SubscriptionDeeplink(uri, profile.subscription)
            if (subscriptionDeeplink.canSubscribe) {
                delay(500.milliseconds)
                navigator.navigate(SubscriptionsDestination.Paywall)
            }
        }
    }

    fun onNotificationTapped(type: NotificationType, tag: String?) {
        val event = NotificationEvent.Tap(type, tag)
        analyticsManager.track(event)
    }

    /**
     * Returns early if no profile is stored. Otherwise the profile refresh and the MFA sync run as
     * parallel child coroutines, and identify does not wait for them.
     */
    fun onForegrounded(context: Context) {
        viewModelScope.launch {
            val profile = userProfileRepository.getUserProfile() ?: return@launch
            launch {
                // The review flow is shown only when the refresh succeeds and the user is
                // eligible. The next review date is set right after it is shown.
                userProfileRepository.fetchUserProfile(false).onSuccess { newProfile ->
                    if (appReviewManager.checkAppReviewUserEligibility()) {
                        appReviewManager.showAppReviewFlow(context)
                        appReviewManager.setNextAppReviewDate()
                    }
                }
            }
            launch {
                mfaDataRepository.syncMethods()
            }
            postHogManager.identify(profile.posthogUuid, context.postHogContext)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Pauses playback when the ViewModel is destroyed, so audio does not outlive the
        // activity's ViewModel.
        voicemailPlayerManager.pause()
    }
}
