/*
 * Builds the real email detail, forwarding and action view models over recording fakes and shows
 * the detail screen inside a one-route NavHost. Repository calls that the fakes don't answer go
 * into repositoryCalls as a name and arguments. Every navigator call goes into navigations, so
 * each test compares those lists after driving the screen. The thread loader, the observed
 * activity and the personal-address loader each hand back one email or one personal address. The
 * last test drives a second forwarding view model directly on the main looper and composes
 * nothing.
 */
package app.android.cloaked.features.activity.detail.email

import android.app.Application
import android.os.Looper
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.android.cloaked.R
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.database.datastore.ActivityDataStore
import app.android.cloaked.datasource.network.api.ActivityAPI
import app.android.cloaked.datasource.network.api.EmailAPI
import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.domain.entities.ContactStatus
import app.android.cloaked.domain.entities.EmailActivity
import app.android.cloaked.domain.entities.EmailContact
import app.android.cloaked.domain.entities.EmailContactId
import app.android.cloaked.domain.entities.EmailContent
import app.android.cloaked.domain.entities.PersonalEmail
import app.android.cloaked.features.activity.common.ActivityUndoDeleteEvent
import app.android.cloaked.features.activity.common.DefaultSetEmailThreadReadStatusUseCase
import app.android.cloaked.features.activity.common.activityActionViewModel
import app.android.cloaked.features.activity.detail.email.forwarding.EmailForwardingViewModel
import app.android.cloaked.mapper.MapperProvider
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.LocalNavigator
import app.android.cloaked.navigation.NavigationResult
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.posthog.PostHogManager
import app.android.cloaked.posthog.experiments.ProductExperimentProvider
import app.android.cloaked.repository.activity.ActivityRepository
import app.android.cloaked.repository.base.SimpleCachingDataLoader
import app.android.cloaked.repository.contacts.ContactRepository
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.repository.profile.PersonalEmailRepository
import app.android.cloaked.repository.profile.UserProfileRepository
import app.android.cloaked.testing.answering
import app.android.cloaked.testing.fake
import app.android.cloaked.testing.viewModelOwner
import app.android.cloaked.usecases.DefaultDownloadAttachmentUseCase
import app.android.cloaked.utils.download.DownloadManagerWrapper
import app.android.cloaked.utils.featureflags.CheckFeatureFlagUseCase
import app.android.cloaked.utils.ui.compose.LocalBackStackEntry
import java.io.IOException
import java.time.LocalDateTime
import java.time.ZonedDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The email thread screen with its thread, action and forwarding view models: the thread menu's
 * Delete deletes the thread (hidden at once, undoable), its Contact details opens the sender's
 * details, and a forward's outcome shows as a snackbar.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ActivityEmailDetailScreenTest {

    @get:Rule
    val compose = createComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Each entry is a method name with its arguments minus the last one.
     */
    private val repositoryCalls = mutableListOf<Pair<String, List<Any?>>>()
    private val navigations = mutableListOf<Any?>()

    /**
     * The sender's contact id 8 is where Contact details must navigate to, and its identity 3
     * matches the thread's.
     */
    private val sender = EmailContact(
        EmailContactId(8), "Robin", "Lee", ContactStatus.APPROVED, 3L, "robin.relay@mail.example", "Robin Lee",
        "robin@mail.example", null, LocalDateTime.now(),
    )
    /**
     * Activity 1 for identity 3, sent by the contact above, is both the thread's only email and
     * the observed activity that gets forwarded.
     */
    private val email = EmailActivity(
        EmailContent(subject = "Dinner").copy(senderContact = sender),
        ActivityId(1), 3L, true, ZonedDateTime.now(), ZonedDateTime.now(), false, false, false,
    )
    /**
     * Id 4 is what the forwarding tests select, and its address appears in the success snackbar.
     */
    private val personalEmail = PersonalEmail(4L, "me@mail.example", true, true, LocalDateTime.now(), LocalDateTime.now())

    // Every navigator call is recorded: the name, and a set result or a destination.
    private val navigator = fake<Navigator> { name, args ->
        navigations += (args.firstOrNull() as? NavigationResult<*>)?.result ?: args.firstOrNull() ?: name
        // Every navigator method returns Unit, so calls never fail and only the record matters.
        Unit
    }

    // Answers the thread, its body (not available) and the forward; records the rest.
    private val activityRepository = fake<ActivityRepository> { name, args ->
        when (name) {
            "createThreadLoader" -> SimpleCachingDataLoader(flowOf(listOf(email)), {}, args[1] as CoroutineScope, false)
            "createEmailDraft" -> Result::class.java.getDeclaredField("value").apply { isAccessible = true }
                .get(Result.failure<String>(IOException("no body")))
            "observeActivity" -> flowOf(email)
            else -> Unit.also { repositoryCalls += name to args.dropLast(1) }
        }
    }

    /**
     * Every call returns a loader of the one personal address, built on the scope passed first.
     */
    private val personalEmails = fake<PersonalEmailRepository> { _, args ->
        SimpleCachingDataLoader(flowOf(listOf(personalEmail)), {}, args[0] as CoroutineScope, false)
    }

    /**
     * The saved state points at activity 1 and identity 3, matching the email. Collaborators that
     * a test doesn't reach either accept calls silently or fail on them.
     */
    private val viewModel = ActivityEmailDetailViewModel(
        activityRepository = activityRepository,
        identitiesRepository = answering<IdentitiesRepository>("observeCloak" to flowOf(Cloak.SAMPLE)),
        contactRepository = answering<ContactRepository>("observeContactById" to flowOf(listOf(sender))),
        savedStateHandle = SavedStateHandle(
            mapOf("conversation_or_email_thread_id" to "thread-1", "activity_id" to ActivityId(1), "identity_id" to 3L),
        ),
        downloadAttachmentUseCase = DefaultDownloadAttachmentUseCase(
            fake<DownloadManagerWrapper> { name, _ -> error("unexpected call $name") },
            fake<EmailAPI> { name, _ -> error("unexpected call $name") },
            MapperProvider(emptyMap()),
        ),
        setEmailThreadReadStatusUseCase = DefaultSetEmailThreadReadStatusUseCase(
            fake<ActivityAPI> { _, _ -> Unit },
            fake<ActivityDataStore> { _, _ -> Unit },
        ),
        analyticsManager = fake<AnalyticsManager> { _, _ -> Unit },
        navigator = navigator,
        context = app,
        checkFeatureFlagUseCase = CheckFeatureFlagUseCase(
            fake<UserProfileRepository> { _, _ -> null },
            fake<ProductExperimentProvider> { name, _ -> error("unexpected call $name") },
            fake<PostHogManager> { name, _ -> error("unexpected call $name") },
        ),
    )

    /**
     * Shares the recording repository, so its forwardEmail call lands in the same list as the
     * detail's calls.
     */
    private val forwarding = EmailForwardingViewModel(personalEmails, activityRepository, app)

    private fun showScreen() {
        // Holds both view models, so the screen's lookups return these instances rather than new
        // ones.
        val owner = viewModelOwner(viewModel, forwarding)
        // Built on the same repository, personal addresses and navigator, so its calls and
        // navigations are recorded too.
        val actionViewModel = activityActionViewModel(
            app, activityRepository = activityRepository, personalEmailRepository = personalEmails, navigator = navigator,
        )
        compose.setContent {
            // The NavHost supplies the back-stack entry that LocalBackStackEntry needs.
            NavHost(rememberNavController(), startDestination = "detail") {
                composable("detail") { entry ->
                    CompositionLocalProvider(
                        LocalBackStackEntry provides entry,
                        LocalViewModelStoreOwner provides owner,
                        LocalNavigator provides navigator,
                    ) {
                        ActivityEmailDetailScreen(actionViewModel)
                    }
                }
            }
        }
        // Lets the thread load and the first frame settle before a test touches the screen.
        compose.waitForIdle()
    }

    @Test
    fun `the thread menu's Delete hides the thread and leaves with its undo`() {
        showScreen()

        // onCloseClick is what brings up the thread menu, whose Delete and Contact details items
        // are clicked next.
        compose.runOnIdle { viewModel.onCloseClick() }
        compose.onNodeWithText("Delete").performClick()
        compose.waitForIdle()

        // Only the read mark on activity 1 reaches the repository. No delete call is made while
        // the undo is offered.
        assertEquals(listOf("markActivitiesRead" to listOf(listOf(ActivityId(1)), true)), repositoryCalls)
        // The undo event arrives as a navigation's set result, unwrapped from its NavigationResult
        // by the recorder.
        assertTrue(navigations.any { it is ActivityUndoDeleteEvent })
    }

    @Test
    fun `the thread menu's Contact details opens the sender's details`() {
        showScreen()

        compose.runOnIdle { viewModel.onCloseClick() }
        compose.onNodeWithText("Contact details").performClick()
        compose.waitForIdle()

        // There is a single navigation, to contact 8, the sender's id.
        assertEquals(listOf(Destination.ContactDetails(EmailContactId(8))), navigations)
    }

    @Test
    fun `a forwarded email's outcome shows as a snackbar`() {
        showScreen()

        // The clock moves only when told, so the snackbar cannot time out before it is checked.
        compose.mainClock.autoAdvance = false
        compose.runOnIdle {
            // The activity id has to be set before forwarding, and 4 selects the one personal
            // address.
            forwarding.activityId = 1L
            forwarding.onEmailIdSelected(4L)
            forwarding.forwardEmailClicked()
        }
        // Half a second lets the forward complete and the snackbar appear.
        compose.mainClock.advanceTimeBy(500)

        compose.onNodeWithText(app.getString(R.string.detail_internet_account_forwarding_success, "me@mail.example"))
            .assertExists()
        // Exactly one forward is made, of email 1 to the personal address.
        assertEquals(listOf("forwardEmail" to listOf(personalEmail, email)), repositoryCalls)
    }

    @Test
    fun `a forward is sent once when the email is updated after the tap`() {
        // This repository emits the email twice and records all other calls.
        val updatingEmail = fake<ActivityRepository> { name, args ->
            if (name == "observeActivity") flowOf(email, email) else Unit.also { repositoryCalls += name to args.dropLast(1) }
        }
        val sheet = EmailForwardingViewModel(personalEmails, updatingEmail, app)
        // Runs the view model's start-up work, so the personal addresses are loaded before the
        // taps.
        shadowOf(Looper.getMainLooper()).idle()

        sheet.activityId = 1L
        sheet.onEmailIdSelected(4L)
        sheet.forwardEmailClicked()
        // Lets the forward and the second emission of the email run.
        shadowOf(Looper.getMainLooper()).idle()

        // There is still one forwardEmail call: the emission after the tap does not send it again.
        assertEquals(listOf("forwardEmail" to listOf(personalEmail, email)), repositoryCalls)
    }
}
