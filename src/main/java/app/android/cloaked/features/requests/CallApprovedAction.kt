package app.android.cloaked.features.requests

/**
 * Carries the model so the approve callback reports which call request was approved.
 */
internal class CallApprovedAction(
    private val actions: PendingRequestsActions,
    private val model: PendingCallRequestUiModel
) : () -> Unit {
    override fun invoke(){
        actions.onCallApproved(
            call = model
        )
    }
}
