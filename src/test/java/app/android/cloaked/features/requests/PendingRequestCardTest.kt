/*
 * Compose and view-model tests for pending request cards. RecordingActions implements
 * PendingRequestsActions by appending to lists for the callbacks under test and ignoring the rest,
 * so each test asserts on what the card reported. Three tests render pendingRequestCard directly.
 * The voicemail test also supplies a ViewModelStoreOwner that holds a prebuilt VoicemailViewModel.
 * The last test drives PendingRequestsViewModel with no UI, using an empty Realm, an ActivityAPI
 * fake that throws, and a navigator that records what it is asked to open.
 */
package app.android.cloaked.features.requests

import android.app.Application
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import app.android.cloaked.analytics.manager.DefaultAnalyticsManager
import app.android.cloaked.database.datastore.RealmActivityDataStore
import app.android.cloaked.database.datastore.RealmCloakDataStore
import app.android.cloaked.database.model.RmActivityInfo
import app.android.cloaked.datasource.network.api.ActivityAPI
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.domain.entities.ActivityType
import app.android.cloaked.domain.entities.CallVoicemail
import app.android.cloaked.domain.entities.CallVoicemailId
import app.android.cloaked.domain.entities.PhoneContactId
import app.android.cloaked.features.activity.common.SetActivitiesReadStatusUseCase
import app.android.cloaked.features.activity.detail.ActivityDetailDestination
import app.android.cloaked.features.activity.detail.ActivityDetailType
import app.android.cloaked.features.activity.voicemail.VoicemailPlaybackState
import app.android.cloaked.features.activity.voicemail.VoicemailPlayerManager
import app.android.cloaked.features.activity.voicemail.VoicemailViewModel
import app.android.cloaked.features.identity.EmptyRealm
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel
import app.android.cloaked.features.identity.unusedMappers
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.activity.ActivityRepository
import app.android.cloaked.repository.contacts.ContactRepository
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.testing.cloakStoreMappers
import app.android.cloaked.testing.fake
import app.android.cloaked.testing.viewModelOwner
import com.google.gson.JsonSyntaxException
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.LocalDateTime
import kotlin.time.Duration

/**
 * A pending message request is approved or blocked from its card with the contact's id, and
 * neither can be pressed again while one of them runs; a call request's voicemail opens its
 * transcript on a tap and marks the call read once it plays; a tapped message request opens the
 * text detail.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PendingRequestCardTest {

    @get:Rule
    val compose = createComposeRule()

    /**
     * Only approve, block, transcript and mark-read are recorded; the other callbacks return Unit,
     * so a stray call to them neither fails nor shows up in the assertions.
     */
    private class RecordingActions : PendingRequestsActions {
        val approved = mutableListOf<Long>()
        val blocked = mutableListOf<Long>()
        val openedTranscripts = mutableListOf<PendingCallRequestUiModel>()
        val callsMarkedRead = mutableListOf<PendingCallRequestUiModel>()
        override fun onRequestSelected(request: PendingRequestUiModel) = Unit
        override fun onApproveClicked(contactId: Long) { approved += contactId }
        override fun onBlockClicked(contactId: Long) { blocked += contactId }
        override fun refreshData() = Unit
        override fun onCreateIdentityClicked() = Unit
        override fun onError(error: RequestError) = Unit
        override fun onOpenVoicemailTranscript(call: PendingCallRequestUiModel) { openedTranscripts += call }
        override fun onMarkCallRead(call: PendingCallRequestUiModel) { callsMarkedRead += call }
    }

    /**
     * A message request for contact 42 under identity 3 and activity 7. approving sets
     * isApprovingOngoing, while blocking stays false, so the disabled-state test depends on the
     * approve flag alone.
     */
    private fun messageRequest(approving: Boolean = false) = PendingMessageRequestUiModel(
        activityId = ActivityId(7L),
        thumbnail = IdentityThumbnailUiModel.placeholder,
        contactName = "Sam",
        contactId = PhoneContactId(42L),
        deliveryDate = LocalDateTime.now(),
        identityName = "Shopping",
        isRead = false,
        isApprovingOngoing = approving,
        isBlockingOngoing = false,
        identityId = 3L,
        conversationId = "conversation-1",
        text = "Hello",
        attachmentCount = 0,
    )

    @Test
    fun allowAndBlockReportTheContactId() {
        val actions = RecordingActions()
        compose.setContent { pendingRequestCard(messageRequest(), actions) }

        // Both clicks happen in one composition with an unchanged model, so the Blocked button
        // must still accept a click after Allow was pressed.
        compose.onNodeWithText("Allow contact").assertIsEnabled().performClick()
        compose.onNodeWithText("Blocked contact").performClick()

        // Each list holds the contact id exactly once, as the Long taken from PhoneContactId(42L).
        assertEquals(listOf(42L), actions.approved)
        assertEquals(listOf(42L), actions.blocked)
    }

    @Test
    fun buttonsAreDisabledWhileApproving() {
        val actions = RecordingActions()
        // Only the approve flag is set, yet both buttons have to be disabled, not just Allow.
        compose.setContent { pendingRequestCard(messageRequest(approving = true), actions) }

        compose.onNodeWithText("Allow contact").assertIsNotEnabled()
        compose.onNodeWithText("Blocked contact").assertIsNotEnabled()
    }

    @Test
    fun aVoicemailOpensItsTranscriptOnATapAndMarksTheCallReadOncePlaying() {
        val actions = RecordingActions()
        // The voicemail has a transcript, so the card has one to open.
        val voicemail = CallVoicemail(CallVoicemailId(5), "https://files.example/5.mp3", null, "Call me back")
        val call = PendingCallRequestUiModel(
            activityId = ActivityId(8L), thumbnail = IdentityThumbnailUiModel.placeholder, contactName = "Sam",
            contactId = PhoneContactId(42L), deliveryDate = LocalDateTime.now(), identityName = "Shopping", isRead = false,
            isApprovingOngoing = false, isBlockingOngoing = false, identityId = 3L, conversationId = "conversation-1",
            voicemail = voicemail, location = "Boston",
        )
        // The card's player, as its hiltViewModel key finds it; its voicemail is playing.
        val player = VoicemailViewModel(
            fake<VoicemailPlayerManager> { name, _ ->
                if (name == "observePlaybackState") flowOf(VoicemailPlaybackState(true, Duration.ZERO, Duration.ZERO)) else Unit
            },
            fake<ActivityRepository> { name, _ -> error("unexpected call $name") },
            voicemail,
        )
        // The player is keyed by the voicemail id's toString, the same key the card uses when it
        // looks up its VoicemailViewModel, so the card gets this instance.
        val owner = viewModelOwner(keyed = mapOf(voicemail.id.toString() to player))
        compose.setContent {
            CompositionLocalProvider(LocalViewModelStoreOwner provides owner) { pendingRequestCard(call, actions) }
        }

        // The card opens the call's details; the player is the first clickable inside it.
        compose.onAllNodes(hasClickAction() and hasAnyAncestor(hasClickAction())).onFirst().performClick()

        // A single tap yields both callbacks: the transcript opens from the tap, and mark-read
        // follows from the playing state that the fake flow has already emitted.
        assertEquals(listOf(call), actions.openedTranscripts)
        assertEquals(listOf(call), actions.callsMarkedRead)
    }

    @Test
    fun aMessageRequestOpensTheTextDetail() {
        val navigated = mutableListOf<Any?>()
        // One EmptyRealm executor backs both Realm stores below.
        val realm = EmptyRealm()
        // Every ActivityAPI call throws a JsonSyntaxException named after the method, so any
        // network use on this path ends in a parse error.
        val api = fake<ActivityAPI> { name, _ -> throw JsonSyntaxException(name) }
        val activities = RealmActivityDataStore(unusedMappers(RmActivityInfo::class.java), realm.executor)
        val viewModel = PendingRequestsViewModel(
            GetPendingRequestsUseCase(api, activities, RealmCloakDataStore(cloakStoreMappers(), realm.executor), unusedMappers()),
            SetActivitiesReadStatusUseCase(api, activities),
            fake<ContactRepository> { name, _ -> error(name) },
            fake<IdentitiesRepository> { name, _ -> error(name) },
            DefaultAnalyticsManager(emptySet()),
            fake<Navigator> { name, args -> if (name == "navigate") navigated += args[0]; Unit },
            SavedStateHandle(mapOf("pending_requests_activity_type" to ActivityType.Message.value)),
        )

        // Selection navigates without the looper being idled, because the list is checked straight
        // afterwards.
        viewModel.onRequestSelected(messageRequest())

        // The destination carries identity 3, activity 7 and the conversation id from
        // messageRequest, with the TEXT_DETAIL type and false as the last argument.
        assertEquals(
            listOf(ActivityDetailDestination.Main(3L, ActivityId(7L), "conversation-1", ActivityDetailType.TEXT_DETAIL, false)),
            navigated,
        )
    }
}
