/*
 * A no-argument callback that hands its call request to onOpenVoicemailTranscript each time it is
 * invoked.
 */
package app.android.cloaked.features.requests

/**
 * Carries the model so the callback reports which call request's voicemail transcript to open.
 */
internal class OpenVoicemailTranscriptAction(
    private val actions: PendingRequestsActions,
    private val model: PendingCallRequestUiModel
) : () -> Unit {
    /**
     * Every invocation reports the same model that was given at construction.
     */
    override fun invoke(){
        actions.onOpenVoicemailTranscript(
            call = model
        )
    }
}
