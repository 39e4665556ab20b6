/*
 * Works the same way as showErrorSnackbar: the error becomes a message through the context, and
 * that message is shown in a snackbar.
 */
package app.android.cloaked.features.callslog

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.datasource.network.toErrorMessage

private suspend fun showErrorSnackbarAgain(
    snackbarHostState: SnackbarHostState,
    context: Context,
    error: RequestError,
) {
    // The caller stays suspended until the snackbar goes away.
    snackbarHostState.showSnackbar(error.toErrorMessage(context))
}
