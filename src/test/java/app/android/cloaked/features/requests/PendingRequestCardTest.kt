package app.android.cloaked.features.requests

import android.app.Application
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.domain.entities.PhoneContactId
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.LocalDateTime

/**
 * A pending message request is approved or blocked from its card with the contact's id, and
 * neither can be pressed again while one of them runs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PendingRequestCardTest {

    @get:Rule
    val compose = createComposeRule()

    private class RecordingActions : PendingRequestsActions {
        val approved = mutableListOf<Long>()
        val blocked = mutableListOf<Long>()
        override fun onRequestSelected(request: PendingRequestUiModel) = Unit
        override fun onApproveClicked(contactId: Long) { approved += contactId }
        override fun onBlockClicked(contactId: Long) { blocked += contactId }
        override fun refreshData() = Unit
        override fun onCreateIdentityClicked() = Unit
        override fun onError(error: RequestError) = Unit
        override fun onCallApproved(call: PendingCallRequestUiModel) = Unit
        override fun onCallDeclined(call: PendingCallRequestUiModel) = Unit
    }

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

        compose.onNodeWithText("Allow contact").assertIsEnabled().performClick()
        compose.onNodeWithText("Blocked contact").performClick()

        assertEquals(listOf(42L), actions.approved)
        assertEquals(listOf(42L), actions.blocked)
    }

    @Test
    fun buttonsAreDisabledWhileApproving() {
        val actions = RecordingActions()
        compose.setContent { pendingRequestCard(messageRequest(approving = true), actions) }

        compose.onNodeWithText("Allow contact").assertIsNotEnabled()
        compose.onNodeWithText("Blocked contact").assertIsNotEnabled()
    }
}
