/*
 * Implements PendingRequestsActions with empty bodies, so sample cards can be composed without any
 * real approve, block, refresh or selection behaviour.
 */
package app.android.cloaked.features.requests

import app.android.cloaked.datasource.network.base.RequestError

/**
 * Every override ignores its argument and returns at once.
 */
class FakePendingRequestsActions : PendingRequestsActions {
    override fun onApproveClicked(contactId: Long) {}

    override fun onCreateIdentityClicked() {}

    override fun onError(error: RequestError) {}

    override fun onBlockClicked(contactId: Long) {}

    override fun refreshData() {}

    override fun onOpenVoicemailTranscript(uiModel: PendingCallRequestUiModel) {}

    override fun onMarkCallRead(uiModel: PendingCallRequestUiModel) {}

    override fun onRequestSelected(uiModel: PendingRequestUiModel) {}
}
