package app.android.cloaked.features.requests

import app.android.cloaked.datasource.network.base.RequestError

/**
 * Passes voicemail download errors on to onError unchanged.
 */
internal class VoicemailDownloadErrorHandler(
    private val actions: PendingRequestsActions
) : (RequestError) -> Unit{
    override fun invoke(error: RequestError){
        actions.onError(
            error = error
        )
    }
}
