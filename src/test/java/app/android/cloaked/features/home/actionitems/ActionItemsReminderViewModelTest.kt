/*
 * Builds the action items view model over fakes describing a fresh account and checks three
 * things: its reminder list, the create-first-identity action, and the stored dismissal of a
 * reminder that is acted on. One preferences store is shared by the view model and the tests.
 * Onboarding flag updates and navigations are recorded in lists. The builder idles the main
 * looper, so the reminders are computed before any assertion.
 */
package app.android.cloaked.features.home.actionitems

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.android.cloaked.analytics.manager.DefaultAnalyticsManager
import app.android.cloaked.biometrics.DefaultBiometricsTypeProvider
import app.android.cloaked.datasource.database.preferences.DefaultAppStatePreferences
import app.android.cloaked.domain.entities.PersonalEmail
import app.android.cloaked.domain.entities.UpdateOnboardingFlag
import app.android.cloaked.domain.entities.UserLimitations
import app.android.cloaked.domain.entities.UserProfile
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.base.SimpleCachingDataLoader
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.repository.profile.PersonalEmailRepository
import app.android.cloaked.repository.profile.UserProfileRepository
import app.android.cloaked.testing.fake
import java.time.Duration
import java.time.LocalDateTime
import java.time.ZoneOffset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The home screen's action items: every reminder the account calls for, in the order shown; the
 * create-first-identity item marks the sample identity seen and opens its sheet; acting on a
 * reminder stores its dismissal.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ActionItemsReminderViewModelTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Shared with the view model, so a test can set the next notification prompt before the view
     * model reads it.
     */
    private val prefs = DefaultAppStatePreferences(app.getSharedPreferences("reminders", Context.MODE_PRIVATE))
    /**
     * Each updateOnboardingFlags call adds its first argument, the list of flags sent.
     */
    private val flagUpdates = mutableListOf<Any?>()
    /**
     * Destinations of navigate calls only; other navigator members are ignored.
     */
    private val navigations = mutableListOf<Any?>()

    private fun viewModel(): ActionItemsReminderViewModel {
        // Profile updates hold the sample profile, limitations put phone numbers at their cap (5
        // of 5), flag updates are recorded, and any other member throws.
        val profiles = fake<UserProfileRepository> { name, args ->
            when (name) {
                "userProfileUpdates" -> MutableStateFlow(UserProfile.sample)
                "userLimitationsFlow" -> flowOf(UserLimitations(usedPhoneNumbers = 5, maxPhoneNumbers = 5))
                "updateOnboardingFlags" -> flagUpdates.add(args[0])
                else -> error(name)
            }
        }
        // The account's only personal email; the verify-recovery-email reminder in the expected
        // list relies on it.
        val unverified = PersonalEmail(4L, "me@mail.example", false, true, LocalDateTime.now(), LocalDateTime.now())
        return ActionItemsReminderViewModel(
            profiles,
            fake { _, _ -> false }, // app lock off
            fake { _, _ -> false }, // no notification or autofill permission
            fake<Navigator> { name, args -> if (name == "navigate") navigations.add(args[0]); Unit },
            prefs,
            fake { _, _ -> MutableStateFlow(emptyList<Any>()) }, // no MFA method
            DefaultBiometricsTypeProvider(app),
            fake<PersonalEmailRepository> { _, args -> SimpleCachingDataLoader(flowOf(listOf(unverified)), {}, args[0] as CoroutineScope, false) },
            fake<IdentitiesRepository> { _, _ -> flowOf(emptyList<Any>()) }, // no identity yet
            DefaultAnalyticsManager(emptySet()),
        ).also { idle() }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aNewAccountIsRemindedOfEveryStepInOrder() {
        // The notification prompt came due an hour ago.
        prefs.setNextPushNotificationPrompt(LocalDateTime.now(ZoneOffset.UTC).minusHours(1))

        // Built after the prompt time is stored, since the reminders are worked out when the view
        // model is created.
        val viewModel = viewModel()

        // Seven reminders in display order, matched by class name, one for each unmet step the
        // fakes describe.
        assertEquals(
            listOf(
                "CreateFirstIdentityReminder", "PhoneNumberLimitReminder", "VerifyRecoveryEmailReminder", "EnableBiometricsReminder",
                "EnablePushNotificationsReminder", "EnableMfaReminder", "EnableAutofillReminder",
            ),
            viewModel.reminders.value.map { it.javaClass.simpleName },
        )
    }

    @Test
    fun creatingTheFirstIdentityMarksTheSampleSeenAndOpensItsSheet() {
        val viewModel = viewModel()

        // Needs the looper idled afterwards, since the flag update and navigation happen off the
        // call.
        viewModel.onCreateFirstIdentityClicked()
        idle()

        // One update call carries both flags, created first and seen second.
        assertEquals(listOf(listOf(UpdateOnboardingFlag.HasCreatedSampleIdentity(), UpdateOnboardingFlag.HasSeenSampleIdentity())), flagUpdates)
        // The only navigation is to the sample identity sheet.
        assertEquals(listOf(Destination.CreateSampleIdentitySheet), navigations)
    }

    @Test
    fun actingOnAReminderStoresItsDismissal() {
        val viewModel = viewModel()
        // single fails unless exactly one MFA reminder is present.
        val mfa = viewModel.reminders.value.single { it.javaClass.simpleName == "EnableMfaReminder" }

        viewModel.onReminderAction(mfa)
        // Runs the main looper 300 ms ahead so that any work the action schedules within that time
        // completes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

        // Only the MFA dismissal flag is sent, in one call.
        assertEquals(listOf(listOf(UpdateOnboardingFlag.HasDismissedMfaReminder())), flagUpdates)
    }
}
