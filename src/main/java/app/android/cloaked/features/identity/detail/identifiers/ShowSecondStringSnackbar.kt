/*
 * Shows a snackbar with the common_inbox_copy_action text and no action; it suspends until the
 * snackbar is gone.
 */
package app.android.cloaked.features.identity.detail.identifiers

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import app.android.cloaked.R

suspend fun showSecondStringSnackbar(snackbarHostState: SnackbarHostState, context: Context) {
    snackbarHostState.showSnackbar(
        message = context.getString(R.string.common_inbox_copy_action)
    )
}
