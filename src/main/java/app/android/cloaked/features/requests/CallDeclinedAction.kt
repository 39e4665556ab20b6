package app.android.cloaked.features.requests

/**
 * Carries the model so the decline callback reports which call request was declined.
 */
internal class CallDeclinedAction(
    private val actions: PendingRequestsActions,
    private val model: PendingCallRequestUiModel
) : () -> Unit{
    override fun invoke() {
        actions.onCallDeclined(
            call = model
        )
    }
}
