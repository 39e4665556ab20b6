/*
 * Shows the identifier_not_found_error string in a snackbar for each Unit event, which carries no
 * data, suspending until the snackbar is dismissed.
 */
package app.android.cloaked.features.identity.detail.identifiers

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import app.android.cloaked.R

private class HandleSnackbarMessagesStringHandler(
    private val context: Context,
    private val snackbarHostState: SnackbarHostState,

) : suspend (Unit) -> Unit {
    override suspend fun invoke(event: Unit) {
        snackbarHostState.showSnackbar(
            context.getString(R.string.identifier_not_found_error)
        )
    }
}
