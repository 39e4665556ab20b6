/*
 * Shows a snackbar with one fixed failure message taken from string resources, whatever request
 * error is passed in.
 */
package app.android.cloaked.features.callslog

import androidx.compose.material3.SnackbarHostState

import android.content.Context

import app.android.cloaked.R
import app.android.cloaked.datasource.network.base.RequestError

suspend fun showRequestErrorSnackbar(
    requestError: RequestError?,
    context: Context,
    snackbarHostState: SnackbarHostState
) {
    val message = context.getString(R.string.error_failed_to_perform_action)
    // showSnackbar suspends until the snackbar is dismissed, so callers must run this inside a
    // coroutine.
    snackbarHostState.showSnackbar(
        message
    )
}
