/*
 * Stands in for the email detail view model by implementing both its action and state interfaces:
 * every action callback does nothing, and the only live piece is the email content flow.
 */
package app.android.cloaked.features.activity.detail.email

import app.android.cloaked.features.activity.common.EmailAttachmentUiModel
import app.android.cloaked.utils.coroutines.UiEventsFlow
import kotlinx.coroutines.flow.MutableStateFlow

class ActivityEmailDetailViewModelFake() : ActivityEmailDetailAction, ActivityEmailDetailState {
    private val onSendClicked = UiEventsFlow<Unit>()
    /**
     * Starts at EMPTY and no method here changes it; because emailContent returns this mutable
     * flow itself, whoever holds the fake can push other states through it.
     */
    private val state = MutableStateFlow(EmailThreadListUiState.EMPTY)
    private val onCopyClicked = UiEventsFlow<Unit>()
    private val onDeleteClicked = UiEventsFlow<Unit>()

    override fun onBackClick() { }

    override fun onCloseClick() { }

    override fun onRetryClick() {}

    override fun onReplyClick(activityId: Long) {}

    override fun onAttachmentClick(attachment: EmailAttachmentUiModel) {}

    override val emailContent: MutableStateFlow<EmailThreadListUiState>
        get() = state

    override fun onContentUpdated(emailContent: EmailContentUiState) {}

    override fun onDeleteClick() {}

    override fun onCopyClick() { }

    override fun onArchiveClick(activityId: Long) { }

    override fun onForwardClick(activityId: Long) { }

    override fun onSendClick() { }
}
