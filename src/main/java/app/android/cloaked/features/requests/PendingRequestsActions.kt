/*
 * Callbacks for pending request actions; each list row hands this same object to its card.
 */
package app.android.cloaked.features.requests

import app.android.cloaked.datasource.network.base.RequestError

interface PendingRequestsActions {
    fun onRequestSelected(request: PendingRequestUiModel)
    /**
     * Take a plain Long id, not PhoneContactId.
     */
    fun onApproveClicked(contactId: Long)
    fun onBlockClicked(contactId: Long)
    fun refreshData()
    fun onCreateIdentityClicked()
    fun onError(error: RequestError)
    fun onOpenVoicemailTranscript(call: PendingCallRequestUiModel)
    fun onMarkCallRead(call: PendingCallRequestUiModel)
}
