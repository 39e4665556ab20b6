/*
 * Shows a request error as snackbar text, using the context to turn the error into a readable
 * message.
 */
package app.android.cloaked.features.callslog

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.datasource.network.toErrorMessage

private suspend fun showErrorSnackbar(
    snackbarHostState: SnackbarHostState,
    context: Context,
    error: RequestError,
) {
    // showSnackbar suspends until the snackbar is dismissed, so the caller waits for that.
    snackbarHostState.showSnackbar(error.toErrorMessage(context))
}
