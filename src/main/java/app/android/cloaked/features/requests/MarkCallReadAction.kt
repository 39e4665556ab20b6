/*
 * A callable object that forwards its one call request to onMarkCallRead each time it is invoked.
 */
package app.android.cloaked.features.requests

/**
 * Carries the model so the callback reports which call request to mark read.
 */
internal class MarkCallReadAction(
    private val actions: PendingRequestsActions,
    private val model: PendingCallRequestUiModel
) : () -> Unit{
    /**
     * It takes no arguments, so it fits any plain click callback.
     */
    override fun invoke() {
        actions.onMarkCallRead(
            call = model
        )
    }
}
