/*
 * Collects read-status updates for the current conversation and passes each one to
 * ReadStatusCollector, suspending until the flow completes or the coroutine is cancelled.
 */
package app.android.cloaked.features.activity.detail.textandphone

internal class ReadStatusObserver(
    private val viewModel: ActivityTextAndCallDetailViewModel
) {
    suspend operator fun invoke() {
        viewModel.activityRepository
            .observeReadStatus(viewModel.conversationOrEmailThreadId)
            .collect(ReadStatusCollector(viewModel))
    }
}
