package app.android.cloaked.features.requests

import app.android.cloaked.datasource.network.base.RequestError

// Forwards each received download error to the given callback.
private fun voicemailErrorEffect(onError: (RequestError) -> Unit): suspend (RequestError) -> Unit = { error ->
    onError(error)
}
