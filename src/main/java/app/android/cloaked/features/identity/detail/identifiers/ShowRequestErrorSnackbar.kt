/*
 * Shows a RequestError as a snackbar, turning it into message text with toErrorMessage and the
 * given context.
 */
package app.android.cloaked.features.identity.detail.identifiers

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.datasource.network.toErrorMessage

suspend fun showRequestErrorSnackbar(
    snackbarHostState: SnackbarHostState,
    context: Context,
    error: RequestError
) {
    val errorMessage = error.toErrorMessage(context)
    // showSnackbar suspends until the snackbar is dismissed or times out, so the calling coroutine
    // waits here until then.
    snackbarHostState.showSnackbar(
        message = errorMessage
    )
}
