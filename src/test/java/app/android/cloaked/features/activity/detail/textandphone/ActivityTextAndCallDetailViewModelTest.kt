/*
 * Drives the text and call thread screen and its view model against fakes that record what the
 * view model asks for, and covers approving a contact, calling back, attaching gallery images, the
 * options sheet, replying and the media listing. Every test builds its view model through
 * viewModel(), which takes the approval result to hand back and the activities the page loader
 * should hold. Calls to the repositories and the navigator are appended to the lists declared at
 * the top, and the assertions check those lists. UI tests mount the screen with showScreen, which
 * puts the view model in a one-route NavHost. A fake content provider stands in for the media
 * store.
 */
package app.android.cloaked.features.activity.detail.textandphone

import app.android.cloaked.database.datastore.ActivityDataStore
import android.app.Application
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextInput
import app.android.cloaked.domain.entities.ActivityMessageReply
import app.android.cloaked.domain.entities.AttachmentType
import app.android.cloaked.domain.entities.MessageAttachment
import app.android.cloaked.features.activity.common.activityActionViewModel
import app.android.cloaked.features.activity.detail.files.listing.MediaListingViewModel
import app.android.cloaked.features.activity.detail.files.listing.MediaListingViewer
import app.android.cloaked.features.activity.detail.files.viewer.FileToView
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.datasource.database.preferences.DefaultOneTimeActionPreferences
import app.android.cloaked.datasource.network.api.ActivityAPI
import app.android.cloaked.datasource.network.base.Resource
import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.domain.entities.CallActivity
import app.android.cloaked.domain.entities.CallContent
import app.android.cloaked.domain.entities.CallContentId
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.domain.entities.CloakThumbnail
import app.android.cloaked.domain.entities.ContactStatus
import app.android.cloaked.domain.entities.PhoneContact
import app.android.cloaked.domain.entities.PhoneContactId
import app.android.cloaked.features.activity.common.DefaultSetConversationReadStatusUseCase
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.ExternalDestination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.posthog.PostHogManager
import app.android.cloaked.posthog.experiments.ProductExperimentProvider
import app.android.cloaked.repository.activity.ActivityRepository
import app.android.cloaked.repository.base.CachingPageLoader
import app.android.cloaked.repository.contacts.ContactRepository
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.repository.profile.UserProfileRepository
import app.android.cloaked.testing.fake
import app.android.cloaked.testing.viewModelOwner
import app.android.cloaked.usecases.DefaultActivityTextAndCallDetailUseCase
import app.android.cloaked.utils.featureflags.CheckFeatureFlagUseCase
import app.android.cloaked.utils.ui.compose.LocalBackStackEntry
import java.io.IOException
import java.time.LocalDateTime
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The text/call thread: approving the unknown contact approves it on the server (approveContact),
 * then shows the cloaked-numbers explanation, a failed approval is reported as an error; calling back
 * dials the cloaked number; an image chosen in the attachment sheet is uploaded; the options sheet's
 * Close closes only the sheet; a typed text is sent as the conversation's reply; a message's images
 * open in the media listing, where a tap opens one in the file viewer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ActivityTextAndCallDetailViewModelTest {

    /**
     * Each test gets its own Compose host, and each setContent mounts a new tree on it.
     */
    @get:Rule
    val compose = createComposeRule()

    /**
     * Shared by the preference stores and the action view model, so all tests run against one
     * Robolectric application.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Each entry is the contact id and the flag passed to approveContact.
     */
    private val approvals = mutableListOf<List<Any?>>()
    /**
     * Arguments of navigate, in call order; the media listing test adds the listing's own
     * navigations here as well.
     */
    private val destinations = mutableListOf<Any?>()
    /**
     * Arguments of navigateExternal, such as the phone call the call-back test expects.
     */
    private val externalDestinations = mutableListOf<Any?>()
    /**
     * Arguments of navigateBack; staying empty shows the screen was not left.
     */
    private val backs = mutableListOf<Any?>()
    /**
     * The first argument of each requestMediaUploadUrls call, which the upload test expects to be
     * the chosen file names.
     */
    private val uploadRequests = mutableListOf<Any?>()
    /**
     * Each entry is the first two arguments of sendMessageReply.
     */
    private val replies = mutableListOf<List<Any?>>()

    // A suspend function hands its Result back unboxed: its value, or the failure it holds.
    private fun Result<*>.unboxed(): Any? =
        Result::class.java.getDeclaredField("value").apply { isAccessible = true }.get(this)

    /**
     * The approval Result is returned raw from approveContact, so a failure reaches the view model
     * as a thrown failure. The activities become the only page the thread shows.
     */
    private fun viewModel(approval: Result<Unit>, activities: List<Any> = emptyList()): ActivityTextAndCallDetailViewModel {
        // The page stays in Loading while already holding the activities, and nothing in these
        // tests moves it on.
        val pageData = MutableStateFlow<Resource<List<Any>>>(Resource.Loading(activities))
        // Only getData has a real answer; every other call on the loader returns Unit.
        val pageLoader = fake<CachingPageLoader<List<Any>>> { name, _ -> if (name == "getData") pageData else Unit }
        return ActivityTextAndCallDetailViewModel(
            identityRepository = fake<IdentitiesRepository> { name, _ -> if (name == "observeCloak") flowOf(cloak) else emptyFlow<Any>() },
            textAndPhoneUseCase = DefaultActivityTextAndCallDetailUseCase(),
            activityRepository = fake<ActivityRepository> { name, args ->
                if (name == "sendMessageReply") return@fake Unit.also { replies += listOf(args[0], args[1]) }
                // Any repository method other than the two recorded ones answers with the page
                // loader, and this is how the thread gets its activities.
                if (name != "requestMediaUploadUrls") return@fake pageLoader
                // Only the first argument is kept, so the upload assertion sees the list of names
                // and nothing else.
                uploadRequests += args[0]
                // Upload urls always fail with an IOException, so the upload test can only check
                // what was requested.
                Result.failure<Unit>(IOException("offline")).unboxed()
            },
            setConversationReadStatusUseCase = DefaultSetConversationReadStatusUseCase(fake<ActivityAPI> { _, _ -> throw IOException("offline") }, fake<ActivityDataStore> { name, _ -> error("unexpected $name") }),
            contactRepository = fake<ContactRepository> { name, args ->
                when (name) {
                    "observeContactById" -> flowOf(emptyList<Any>())
                    "approveContact" -> approval.also { approvals += listOf(args[0], args[1]) }.unboxed()
                    else -> error("unexpected $name")
                }
            },
            savedStateHandle = SavedStateHandle(
                mapOf(
                    "identity_id" to 3L,
                    "activity_id" to ActivityId(1),
                    "should_refresh_data" to false,
                    "conversation_or_email_thread_id" to "conversation-1",
                ),
            ),
            oneTimeActionPreferences = DefaultOneTimeActionPreferences(app, app.getSharedPreferences("one-time", Context.MODE_PRIVATE)),
            navigator = fake<Navigator> { name, args ->
                if (name == "navigate") destinations += args[0]
                // All three navigator calls return Unit. Any other navigator method is not
                // recorded and answers Unit as well.
                if (name == "navigateExternal") externalDestinations += args[0]
                if (name == "navigateBack") backs += args[0]
                Unit
            },
            checkFeatureFlagUseCase = CheckFeatureFlagUseCase(
                fake<UserProfileRepository> { _, _ -> null },
                fake<ProductExperimentProvider> { name, _ -> error("unexpected $name") },
                fake<PostHogManager> { name, _ -> error("unexpected $name") },
            ),
            analyticsManager = fake<AnalyticsManager> { _, _ -> Unit },
        )
    }

    /**
     * Id 3 matches the identity_id 3L in the saved state. observeCloak returns this identity
     * whatever id it is asked for.
     */
    private val cloak = Cloak(
        id = 3, name = "identity", thumbnail = CloakThumbnail(), updatedAt = LocalDateTime.of(2024, 1, 1, 0, 0),
        createdAt = LocalDateTime.of(2024, 1, 1, 0, 0), primaryColor = "", secondaryColor = "", brandColor = "",
        phoneNumber = null, email = null, password = null, websiteUrl = null, username = null,
        emailContacts = emptyList(), phoneContacts = emptyList(), share = null,
    )

    /**
     * A call in conversation-1 from the given contact, with every timestamp set to the same
     * instant.
     */
    private fun callFrom(contact: PhoneContact): CallActivity {
        // A fixed instant keeps the activity's times the same from run to run.
        val time = ZonedDateTime.parse("2024-01-01T10:00:00Z")
        return CallActivity(
            CallContent(CallContentId(1), "conversation-1", "+15550000001", true, contact, time, time, time, false, false, true, null),
            ActivityId(1), 3L, true, time, time, false, false, false,
        )
    }

    /**
     * Contact 7 of identity 3, already approved. The call-back test expects its +15550001111 to be
     * dialled rather than the call's own +15550000001.
     */
    private val contact = PhoneContact(PhoneContactId(7), "Ann", "", ContactStatus.APPROVED, 3L, "+15550001111", "+15559998888", "", null, "", LocalDateTime.of(2024, 1, 1, 0, 0))

    /** The device's images as the media store answers for them and for each image: one JPEG. */
    class Images : ContentProvider() {
        // Returning true keeps the provider in service after Robolectric creates it.
        override fun onCreate() = true
        // Every query, whatever its uri, projection or selection, returns the same single row: id
        // 5, name a.jpg, type image/jpeg, size "100".
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?) =
            MatrixCursor(arrayOf("_id", "_display_name", "mime_type", "_size")).apply { addRow(arrayOf(5L, "a.jpg", "image/jpeg", "100")) }
        // Every uri, whether the collection or a single item, reports as a JPEG.
        override fun getType(uri: Uri) = "image/jpeg"
        // Writes change nothing: insert gives no uri, and delete and update report zero rows.
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
    }

    // The screen as the detail graph shows it, its view model taken from the entry's store.
    private fun showScreen(viewModel: ActivityTextAndCallDetailViewModel) {
        // Built before setContent, so the same owner, and the same view model, is used on every
        // recomposition.
        val owner = viewModelOwner(viewModel)
        // The screen takes this second view model as an argument. It is built from the application
        // and not from the owner.
        val actionViewModel = activityActionViewModel(app)
        compose.setContent {
            NavHost(rememberNavController(), startDestination = "detail") {
                composable("detail") { entry ->
                    CompositionLocalProvider(LocalBackStackEntry provides entry, LocalViewModelStoreOwner provides owner) {
                        ActivityTextCallDetailScreen(actionViewModel)
                    }
                }
            }
        }
    }

    /**
     * Also relies on the upload urls failing, and checks that the sheet still closes after its Add
     * button is pressed.
     */
    @Test
    fun anImageChosenInTheAttachmentSheetIsUploaded() {
        // Registers the fake under the media store's authority, so the gallery query gets the
        // single a.jpg row.
        Robolectric.setupContentProvider(Images::class.java, "media")
        // The call gives the thread a conversation, so the reply bar with its attachment button is
        // shown.
        val viewModel = viewModel(Result.success(Unit), listOf(callFrom(contact)))
        showScreen(viewModel)

        // Opening the attachment sheet starts the gallery load whose result the loop below waits
        // for.
        compose.onNodeWithContentDescription("Add Attachment").performClick()
        // The images are read on the IO dispatcher, then handed back to the main looper.
        val end = System.currentTimeMillis() + 5_000
        // Polls every 10 ms for up to 5 s, idling the main looper each time so the handed-back
        // result is applied. The loop never fails on its own: a timeout shows up as the click
        // below finding no thumbnail.
        while (viewModel._galleryThumbnails.value.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            // Without this idle the result posted back to the main looper would never run while
            // the loop waits.
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The sheet's thumbnails are the clickable items of its horizontal list.
        compose.onNode(hasClickAction() and hasAnyAncestor(SemanticsMatcher.keyIsDefined(SemanticsProperties.HorizontalScrollAxisRange)))
            .performClick()
        // A "1" appears once the only image is selected.
        compose.onNodeWithText("1").assertExists()
        // Confirms the selection, which starts the upload request.
        compose.onNodeWithText("Add").performClick()
        compose.waitForIdle()

        // The request carries the display name read from the provider, not the content uri.
        assertEquals(listOf("a.jpg"), uploadRequests.firstOrNull())
        // No Cancel text remains, so the sheet is gone even though the upload request failed.
        compose.onNodeWithText("Cancel").assertDoesNotExist()
    }

    /**
     * The sheet is opened through the view model directly, so only its Close button is exercised.
     */
    @Test
    fun closeInTheOptionsSheetClosesOnlyTheSheet() {
        val viewModel = viewModel(Result.success(Unit), listOf(callFrom(contact)))
        showScreen(viewModel)

        // Run on the idle UI thread so the sheet opens on a settled composition.
        compose.runOnIdle { viewModel.onAttachClick() }
        compose.onNodeWithText("Close").performClick()
        compose.waitForIdle()

        // Close is gone, so the sheet closed.
        compose.onNodeWithText("Close").assertDoesNotExist()
        // No navigateBack call, so the thread screen itself stayed open.
        assertEquals(emptyList<Any?>(), backs)
    }

    /**
     * Runs without a screen, only against the view model.
     */
    @Test
    fun callingTheContactBackDialsItsCloakedNumber() {
        val viewModel = viewModel(Result.success(Unit), listOf(callFrom(contact)))
        // Collects uiState in the view model's own scope, then idles the main looper so the state
        // takes in the call and its contact before the click reads them.
        viewModel.uiState.launchIn(viewModel.viewModelScope)
        shadowOf(Looper.getMainLooper()).idle()

        // Called on the test thread directly, right after the looper was idled.
        viewModel.onCallBackClick()

        // Exactly one external navigation, a phone call to the contact's +15550001111.
        assertEquals(listOf(ExternalDestination.PhoneCallClient("+15550001111")), externalDestinations)
    }

    /**
     * No activities are needed, because onApprove gets the contact id directly.
     */
    @Test
    fun approvingTheContactApprovesItOnTheServerAndExplainsTheNumbers() {
        val viewModel = viewModel(Result.success(Unit))

        // Contact 7 is the recorded contact's id; the fake approves any id it is given.
        viewModel.onApprove(PhoneContactId(7))
        // Runs the approval the view model posted to the main looper, so the lists are filled
        // before they are checked.
        shadowOf(Looper.getMainLooper()).idle()

        // One approveContact call, with the contact id and true.
        assertEquals(listOf(listOf(PhoneContactId(7), true)), approvals)
        // A single navigation, to the explanation of the numbers.
        assertTrue(destinations.single() is Destination.CloakedNumbersExplanation)
    }

    /**
     * The approval fake hands back an IOException failure.
     */
    @Test
    fun aFailedApprovalIsReportedWithoutTheExplanation() {
        val viewModel = viewModel(Result.failure(IOException("offline")))

        viewModel.onApprove(PhoneContactId(7))
        shadowOf(Looper.getMainLooper()).idle()

        // Blocks for up to 5 s for the first error event. If none arrives, withTimeout throws and
        // the test fails.
        runBlocking { withTimeout(5_000) { viewModel.errorEvents.first() } }
        // The server was still asked once, with the same arguments as a successful approval.
        assertEquals(listOf(listOf(PhoneContactId(7), true)), approvals)
        // On failure nothing is navigated to, so the explanation is not shown.
        assertEquals(emptyList<Any?>(), destinations)
    }

    /**
     * Also checks that the reply is trimmed before it is sent.
     */
    @Test
    fun aTypedTextIsSentAsTheConversationsReplyAndTheFieldCleared() {
        val viewModel = viewModel(Result.success(Unit), listOf(callFrom(contact)))
        showScreen(viewModel)

        // The screen's only editable field is the reply box, and the text has a space at each end.
        compose.onNode(hasSetTextAction()).performTextInput(" On my way ")
        // The send button is found by its content description, as screen readers see it.
        compose.onNodeWithContentDescription("Send Message").performClick()
        compose.waitForIdle()

        // One sendMessageReply call for id 1L, with the text trimmed to "On my way" and no
        // attachments.
        assertEquals(listOf(listOf(1L, ActivityMessageReply("On my way", emptyList()))), replies)
        // A substring match, so any leftover text in the field, with or without its spaces, would
        // fail this check.
        compose.onNodeWithText("On my way", substring = true).assertDoesNotExist()
    }

    /**
     * The thread view model only supplies the listing's arguments; the listing is then tested on
     * its own screen.
     */
    @Test
    fun aMessagesImagesOpenInTheMediaListingWhereATapOpensOneInTheViewer() {
        // Both urls carry a query after the file name, and the viewer's file name must leave it
        // out.
        val first = "https://media.example/m/first.jpg?sig=1"
        val second = "https://media.example/m/second.jpg?sig=2"
        // A throwaway view model sends two attachments, which records a single navigate to the
        // media listing.
        viewModel(Result.success(Unit)).sendMedia(listOf(MessageAttachment(first, AttachmentType.IMAGE), MessageAttachment(second, AttachmentType.GIF)))
        // The listing's saved state is that destination's arguments. Its navigator appends to the
        // same list, so the viewer move ends up last.
        val listing = MediaListingViewModel(SavedStateHandle((destinations.single() as Destination).arguments), fake<Navigator> { name, args ->
            if (name == "navigate") destinations += args[0]
            Unit
        })
        // Same hosting as showScreen, but for the listing view model and its screen.
        val owner = viewModelOwner(listing)
        compose.setContent {
            NavHost(rememberNavController(), startDestination = "listing") {
                composable("listing") { entry ->
                    CompositionLocalProvider(LocalBackStackEntry provides entry, LocalViewModelStoreOwner provides owner) {
                        MediaListingViewer()
                    }
                }
            }
        }

        // The header counts both attachments, the image and the GIF.
        compose.onNodeWithText("2 items").assertExists()
        // Picks the second clickable item inside the scrollable list, which is the second
        // attachment.
        compose.onAllNodes(hasClickAction() and hasAnyAncestor(hasScrollToIndexAction()))[1].performClick()

        // The viewer gets "second.jpg", the url's last path segment without its query, together
        // with the full url.
        assertEquals(
            Destination.MoveToFileViewer(FileToView("second.jpg", second, AttachmentType.IMAGE)),
            destinations.last(),
        )
    }
}
