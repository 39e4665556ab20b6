package app.android.cloaked.features.requests

import app.android.cloaked.datasource.network.base.RequestError

/**
 * Every action is a no-op, so the sample cards render without touching network or navigation.
 */
class FakePendingRequestsActions : PendingRequestsActions {
    override fun onApprove(requestId: Long) {}

    override fun onClose() {}

    override fun onError(error: RequestError) {}

    override fun onBlock(requestId: Long) {}

    override fun onRetry() {}

    override fun onCallApproved(uiModel: PendingCallRequestUiModel) {}

    override fun onCallDeclined(uiModel: PendingCallRequestUiModel) {}

    override fun onRequestSelected(uiModel: PendingRequestUiModel) {}
}
