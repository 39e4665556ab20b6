/*
 * Drives MainActivityViewModel with answering fakes, a real analytics manager and, for the review
 * case, the app's real review manager over real shared preferences. A deep link or a foregrounding
 * is handed to the view model. The main looper is then advanced two seconds so the delayed
 * handling runs. Effects are read from the navigator's recorded calls or from the recorded review
 * prompts.
 */
package app.android.cloaked.mainactivity

import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.android.cloaked.analytics.manager.DefaultAnalyticsManager
import app.android.cloaked.applocking.LockAppManager
import app.android.cloaked.datasource.database.preferences.DefaultAppStatePreferences
import app.android.cloaked.domain.entities.TotpSecret
import app.android.cloaked.domain.entities.UserProfile
import app.android.cloaked.domain.entities.UserSubscription
import app.android.cloaked.features.activity.voicemail.VoicemailPlayerManager
import app.android.cloaked.features.appreview.AppReviewManager
import app.android.cloaked.features.appreview.DefaultAppReviewManager
import app.android.cloaked.features.paywall.SubscriptionsDestination
import app.android.cloaked.features.settings.account.DefaultLogOutUseCase
import app.android.cloaked.features.totp.attach.AttachTotpDestination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.posthog.PostHogManager
import app.android.cloaked.repository.mfa.MfaDataRepository
import app.android.cloaked.repository.profile.UserProfileRepository
import app.android.cloaked.testing.fake
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import kotlin.time.Duration.Companion.seconds
import kotlin.time.toJavaDuration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * What the launcher activity's view model does with a stored session: an otpauth:// link opens
 * the attach-TOTP sheet over home, the paywall link opens the paywall for a user without a plan,
 * and coming to the foreground prompts an eligible user for an app review once its date passed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MainActivityViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val navigations = mutableListOf<Any?>()
    /**
     * Records restartOnHomeScreen by its name and every other navigator call by its first
     * argument. A case can then compare the whole navigation sequence, in call order, with one
     * list.
     */
    private val navigator = fake<Navigator> { name, args ->
        navigations += if (name == "restartOnHomeScreen") name else args[0]
        Unit
    }

    /**
     * The profile repository answers getUserProfile and fetchUserProfile with the given profile
     * and errors on any other call. The default review manager errors on every call, so a case
     * that reaches it unexpectedly fails with the method's name.
     */
    private fun viewModel(profile: UserProfile, reviews: AppReviewManager = fake { name, _ -> error(name) }) = MainActivityViewModel(
        fake<LockAppManager> { _, _ -> null },
        fake<UserProfileRepository> { name, _ -> if (name == "getUserProfile" || name == "fetchUserProfile") profile else error(name) },
        fake<MfaDataRepository> { _, _ -> Unit },
        unbuilt(DefaultLogOutUseCase::class.java), // only MainActivity's session-expiry path calls it
        reviews,
        fake<VoicemailPlayerManager> { _, _ -> Unit },
        navigator,
        fake<PostHogManager> { _, _ -> Unit },
        DefaultAnalyticsManager(emptySet()),
    )

    // The links are handled after pauses on the main thread.
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(2.seconds.toJavaDuration())

    @Test
    fun anOtpauthLinkOpensAttachTotpOverTheHomeScreen() {
        // The attach destination wraps the whole link text, so the expected TotpSecret is built
        // from this same string.
        val link = "otpauth://totp/Bank:ann@example.com?secret=JBFHX9CSUMMI2IFV&issuer=Bank"

        viewModel(UserProfile.sample).handleDeepLink(Uri.parse(link))
        idle()

        assertEquals(listOf("restartOnHomeScreen", AttachTotpDestination(TotpSecret(link))), navigations)
    }

    @Test
    fun thePaywallLinkOpensThePaywallForAUserWithoutAPlan() {
        // With an Expired subscription the only navigation recorded is the paywall, with no
        // restart on the home screen before it.
        viewModel(UserProfile.sample.copy(subscription = UserSubscription.Expired(null)))
            .handleDeepLink(Uri.parse("cloaked://subscriptions/paywall"))
        idle()

        assertEquals(listOf(SubscriptionsDestination.Paywall), navigations)
    }

    @Test
    fun aForegroundPastTheReviewDatePromptsAnEligibleUserAndSchedulesTheNextPromptAWeekOn() {
        val profile = UserProfile.sample.copy(featureFlags = UserProfile.sample.featureFlags.copy(isMobileReviewsEligible = true))
        // Real shared preferences, shared with the review manager below, so the seeded date is the
        // one it reads and the next date it writes can be read back here.
        val preferences = DefaultAppStatePreferences(context.getSharedPreferences("CloakedPreferences", Context.MODE_PRIVATE))
        val now = LocalDateTime.now(ZoneOffset.UTC)
        // A next review date one day in the past makes the prompt due at this foregrounding.
        preferences.setNextAppReviewDate(now.minusDays(1).toEpochSecond(ZoneOffset.UTC))
        val prompts = mutableListOf<Context>()
        // The eligibility and the dates are the app's; only the Play review sheet is not started.
        val reviews = object : AppReviewManager by DefaultAppReviewManager(fake { _, _ -> profile }, preferences) {
            override fun showAppReviewFlow(context: Context) {
                prompts += context
            }
        }

        viewModel(profile, reviews).onForegrounded(context)
        idle()

        assertEquals(listOf<Context>(context), prompts)
        val next = LocalDateTime.ofEpochSecond(preferences.getNextAppReviewDate(), 0, ZoneOffset.UTC)
        // A week is 168 hours; the 167 to 169 window allows for the time between taking now here
        // and the manager storing its date.
        assertTrue("$next", ChronoUnit.HOURS.between(now, next) in 167..169)
    }
}
