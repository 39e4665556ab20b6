package app.android.cloaked.features.requests

import app.android.cloaked.datasource.network.base.RequestError

/**
 * Passes voicemail download errors on to onVoicemailDownloadFailed unchanged.
 */
internal class VoicemailDownloadErrorHandler(
    private val actions: PendingRequestsActions
) : (RequestError) -> Unit{
    override fun invoke(error: RequestError){
        actions.onVoicemailDownloadFailed(
            error = error
        )
    }
}
