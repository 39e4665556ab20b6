/*
 * Marks the view model's current conversation or email thread as read for its identity through the
 * read-status use case.
 */
package app.android.cloaked.features.activity.detail.textandphone

internal class MarkConversationAsReadJob(
    private val viewModel: ActivityTextAndCallDetailViewModel
) {
    suspend operator fun invoke() {
        viewModel.setConversationReadStatusUseCase.setReadStatus(
            isRead = true,
            conversationId = viewModel.conversationOrEmailThreadId,
            identityId = viewModel.identityId
        )
    }
}
