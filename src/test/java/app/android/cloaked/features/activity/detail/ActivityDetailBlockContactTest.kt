/*
 * Compose UI tests that click Block or Unblock in the activity detail screens and check what
 * reaches the contact repository and the navigator. actionViewModel builds the shared
 * ActivityActionViewModel with recording fakes, so each test only has to compose its screen, click
 * once, wait for idle and compare the recorded status change and result. The text/call menu and
 * the blocked bar get their screen state from ActivityTextAndCallDetailViewModelFake, which serves
 * as action, actions and state at once. The email menu test builds a full
 * ActivityEmailDetailViewModel from fakes that answer with empty data or throw.
 */
package app.android.cloaked.features.activity.detail

import app.android.cloaked.database.datastore.ActivityDataStore
import android.app.Application
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.android.cloaked.datasource.network.api.ActivityAPI
import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.domain.entities.ContactStatus
import app.android.cloaked.domain.entities.PhoneContact
import app.android.cloaked.domain.entities.PhoneContactId
import app.android.cloaked.features.activity.common.ActivityUndoBlockContactsEvent
import app.android.cloaked.features.activity.common.ActivityUndoUnblockContactEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.datasource.network.api.EmailAPI
import app.android.cloaked.features.activity.common.activityActionViewModel
import app.android.cloaked.features.activity.detail.email.ActivityEmailDetailViewModel
import app.android.cloaked.features.activity.detail.email.EmailDetailBottomSheetContent
import app.android.cloaked.features.activity.detail.email.bottomsheets.MainMenuOptionsBottomSheet
import app.android.cloaked.features.activity.common.DefaultSetEmailThreadReadStatusUseCase
import app.android.cloaked.features.activity.detail.textandphone.ActivityTextAndCallDetailViewModelFake
import app.android.cloaked.features.activity.detail.textandphone.ActivityTextAndPhoneUiState
import app.android.cloaked.features.activity.detail.textandphone.ActivityTextCallDetailContent
import app.android.cloaked.features.activity.detail.textandphone.TextAndCallMenuBottomSheetContent
import app.android.cloaked.mapper.MapperProvider
import app.android.cloaked.posthog.PostHogManager
import app.android.cloaked.posthog.experiments.ProductExperimentProvider
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.repository.profile.UserProfileRepository
import app.android.cloaked.testing.fake
import app.android.cloaked.usecases.DefaultDownloadAttachmentUseCase
import app.android.cloaked.utils.download.DownloadManagerWrapper
import app.android.cloaked.utils.featureflags.CheckFeatureFlagUseCase
import kotlinx.coroutines.flow.emptyFlow
import app.android.cloaked.features.activity.detail.textandphone.bottomsheets.TextAndCallMenuOptionsBottomSheet
import app.android.cloaked.features.design.components.DefaultBottomSheet
import app.android.cloaked.features.design.components.SheetContentParams
import app.android.cloaked.features.identity.detail.contacts.ContactUiState
import app.android.cloaked.navigation.LocalNavigator
import app.android.cloaked.navigation.NavigationResult
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.activity.ActivityRepository
import app.android.cloaked.repository.base.SimpleCachingDataLoader
import app.android.cloaked.repository.contacts.ContactRepository
import app.android.cloaked.repository.contacts.SetLocalContactStatusData
import app.android.cloaked.utils.ui.compose.LocalBackStackEntry
import java.time.LocalDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Blocking and unblocking the contact from the activity details: the text/call menu's Block and the
 * email menu's Block block it (BLOCKED, with the undo-block result), the text/call menu's Unblock
 * and its blocked bar's Unblock approve it (APPROVED, with the undo-unblock result).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ActivityDetailBlockContactTest {

    /**
     * A compose rule accepts setContent only once per test, so each test builds its screen in a
     * single call.
     */
    @get:Rule
    val compose = createComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Each entry is the list of SetLocalContactStatusData that one filterContacts call received.
     */
    private val statusChanges = mutableListOf<Any?>()
    /**
     * Each entry is the result value of one NavigationResult passed to setResult.
     */
    private val results = mutableListOf<Any?>()
    /**
     * Contact 7, used by every sheet and every assertion.
     */
    private val contactId = PhoneContactId(7)

    /**
     * The repository answers only filterContacts, recording and returning the list it gets, and
     * any other contact call throws. The navigator records the result of each setResult.
     */
    private fun actionViewModel() = activityActionViewModel(
        app,
        contactRepository = fake<ContactRepository> { name, args ->
            when (name) {
                "filterContacts" -> args[0].also { statusChanges += it }
                else -> error("unexpected $name")
            }
        },
        navigator = fake<Navigator> { name, args ->
            if (name == "setResult") results += (args[0] as NavigationResult<*>).result
            // Every navigator call, setResult included, returns Unit, so any navigation a button
            // does after setting its result also succeeds.
            Unit
        },
    )

    /**
     * Composes only the text/call menu's sheet content. isContactBlocked decides whether the sheet
     * offers Block or Unblock.
     */
    private fun showMenu(isContactBlocked: Boolean) {
        val viewModel = actionViewModel()
        val screen = ActivityTextAndCallDetailViewModelFake()
        val sheet = TextAndCallMenuOptionsBottomSheet("Sam", isContactBlocked, "Shopping", contactId, "conversation-1")
        compose.setContent {
            TextAndCallMenuBottomSheetContent(
                params = SheetContentParams<DefaultBottomSheet>({}, sheet),
                action = viewModel,
                detailAction = screen,
                actions = screen,
                state = screen,
            )
        }
    }

    @Test
    fun blockInTheMenuBlocksTheContact() {
        showMenu(isContactBlocked = false)
        // onNodeWithText needs exactly one node with this text, so the test fails if the sheet
        // shows Block twice or not at all.
        compose.onNodeWithText("Block").performClick()
        // Lets the click's work and any recomposition finish before the records are read.
        compose.waitForIdle()

        // Blocking writes one change, BLOCKED for contact 7, and sets an undo-block result whose
        // contents are not checked.
        assertEquals(listOf(listOf(SetLocalContactStatusData(contactId, ContactStatus.BLOCKED))), statusChanges)
        assertTrue(results.single() is ActivityUndoBlockContactsEvent)
    }

    @Test
    fun unblockInTheMenuApprovesTheContact() {
        showMenu(isContactBlocked = true)
        compose.onNodeWithText("Unblock").performClick()
        compose.waitForIdle()

        assertEquals(listOf(listOf(SetLocalContactStatusData(contactId, ContactStatus.APPROVED))), statusChanges)
        // Unblocking writes APPROVED and sets an undo-unblock event naming only the contact,
        // compared by equality.
        assertEquals(listOf(ActivityUndoUnblockContactEvent(contactId)), results)
    }

    @Test
    fun unblockInTheBlockedBarApprovesTheContact() {
        val viewModel = actionViewModel()
        val screen = ActivityTextAndCallDetailViewModelFake()
        // A contact in BLOCKED status is placed in the fake's state. The state is set by casting
        // uiState to MutableStateFlow, so the cast throws ClassCastException if the fake exposes
        // another kind of flow.
        val contact = PhoneContact(
            contactId, "Sam", "", ContactStatus.BLOCKED, 3L, "+15550100", "+15550199", "Sam", null, "", LocalDateTime.now(),
        )
        (screen.uiState as MutableStateFlow).value = ActivityTextAndPhoneUiState.empty.copy(
            isLoading = false,
            contactUiState = ContactUiState(contact, true),
            scrollState = ActivityItemScrollState.DEFAULT,
        )
        // The content is composed in a NavHost destination, with that destination's back stack
        // entry provided as LocalBackStackEntry.
        compose.setContent {
            val navController = rememberNavController()
            NavHost(navController, startDestination = "detail") {
                composable("detail") { entry ->
                    CompositionLocalProvider(LocalBackStackEntry provides entry) {
                        ActivityTextCallDetailContent(
                            action = screen,
                            actions = screen,
                            state = screen,
                            activityAction = viewModel,
                            onRequestPermission = {},
                        )
                    }
                }
            }
        }
        // The node must have a click action as well as the text, so a label that cannot be clicked
        // is never picked and only one node matches.
        compose.onNode(hasText("Unblock") and hasClickAction()).performClick()
        compose.waitForIdle()

        // The blocked bar gives the same change and undo-unblock result as the menu's Unblock.
        assertEquals(listOf(listOf(SetLocalContactStatusData(contactId, ContactStatus.APPROVED))), statusChanges)
        assertEquals(listOf(ActivityUndoUnblockContactEvent(contactId)), results)
    }

    @Test
    fun blockInTheEmailMenuBlocksTheSender() {
        val viewModel = actionViewModel()
        // Built by hand from fakes. The activity repository returns an empty
        // SimpleCachingDataLoader and treats the call's second argument as its CoroutineScope, so
        // the cast fails if that argument is anything else. Identities give an empty flow,
        // contacts an empty list and the user profile null. The download, API, navigator,
        // experiment and PostHog fakes throw on any call.
        val emailViewModel = ActivityEmailDetailViewModel(
            activityRepository = fake<ActivityRepository> { _, args ->
                SimpleCachingDataLoader<List<Any>>(flowOf(emptyList()), {}, args[1] as CoroutineScope, false)
            },
            identitiesRepository = fake<IdentitiesRepository> { _, _ -> emptyFlow<Any>() },
            contactRepository = fake<ContactRepository> { _, _ -> flowOf(emptyList<Any>()) },
            savedStateHandle = SavedStateHandle(
                mapOf("conversation_or_email_thread_id" to "thread-1", "activity_id" to ActivityId(1), "identity_id" to 3L),
            ),
            downloadAttachmentUseCase = DefaultDownloadAttachmentUseCase(
                fake<DownloadManagerWrapper> { name, _ -> error("unexpected $name") },
                fake<EmailAPI> { name, _ -> error("unexpected $name") },
                MapperProvider(emptyMap()),
            ),
            setEmailThreadReadStatusUseCase = DefaultSetEmailThreadReadStatusUseCase(fake<ActivityAPI> { name, _ -> error("unexpected $name") }, fake<ActivityDataStore> { name, _ -> error("unexpected $name") }),
            analyticsManager = fake<AnalyticsManager> { _, _ -> Unit },
            navigator = fake<Navigator> { name, _ -> error("unexpected $name") },
            context = app,
            checkFeatureFlagUseCase = CheckFeatureFlagUseCase(
                fake<UserProfileRepository> { _, _ -> null },
                fake<ProductExperimentProvider> { name, _ -> error("unexpected $name") },
                fake<PostHogManager> { name, _ -> error("unexpected $name") },
            ),
        )
        // An approved sender, for whom the test expects the menu to offer Block.
        val sender = PhoneContact(
            contactId, "Sam", "", ContactStatus.APPROVED, 3L, "+15550100", "+15550199", "Sam", null, "", LocalDateTime.now(),
        )
        compose.setContent {
            // This navigator throws on any call, so results can only come from the action view
            // model's recording navigator.
            CompositionLocalProvider(LocalNavigator provides fake<Navigator> { name, _ -> error("unexpected $name") }) {
                EmailDetailBottomSheetContent(
                    viewModel = emailViewModel,
                    params = SheetContentParams<DefaultBottomSheet>({}, MainMenuOptionsBottomSheet(sender, "Shopping")),
                    activityAction = viewModel,
                    action = emailViewModel,
                    actionState = emailViewModel,
                    isReadOnly = false,
                )
            }
        }
        compose.onNodeWithText("Block").performClick()
        compose.waitForIdle()

        // The email menu's Block gives the same BLOCKED change and undo-block result as the
        // text/call menu's Block.
        assertEquals(listOf(listOf(SetLocalContactStatusData(contactId, ContactStatus.BLOCKED))), statusChanges)
        assertTrue(results.single() is ActivityUndoBlockContactsEvent)
    }
}
