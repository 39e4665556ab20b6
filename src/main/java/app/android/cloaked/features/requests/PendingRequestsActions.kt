package app.android.cloaked.features.requests

import app.android.cloaked.datasource.network.base.RequestError

/**
 * Callbacks the pending request screen raises; approve and block take the raw contact id.
 */
interface PendingRequestsActions {
    fun onRequestSelected(request: PendingRequestUiModel)
    fun onApprove(contactId: Long)
    fun onBlock(contactId: Long)
    fun onClose()
    fun onRetry()
    fun onError(error: RequestError)
    fun onCallApproved(call: PendingCallRequestUiModel)
    fun onCallDeclined(call: PendingCallRequestUiModel)
}
