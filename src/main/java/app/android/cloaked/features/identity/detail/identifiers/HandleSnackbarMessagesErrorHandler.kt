/*
 * Shows a request error in a snackbar, using the context to turn the error into a message; the
 * call suspends until that snackbar is dismissed.
 */
package app.android.cloaked.features.identity.detail.identifiers

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.datasource.network.toErrorMessage

private class HandleSnackbarMessagesErrorHandler(
    private val context: Context,
    private val snackbarHostState: SnackbarHostState
) : suspend (RequestError) -> Unit {
    override suspend fun invoke(error: RequestError) {
        snackbarHostState.showSnackbar(error.toErrorMessage(context))
    }
}
