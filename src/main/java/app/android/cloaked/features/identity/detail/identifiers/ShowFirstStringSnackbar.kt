/*
 * Shows a snackbar with the cloak_identifier_undo_note_delete text and no action label, discards
 * the result, and suspends until the snackbar goes away.
 */
package app.android.cloaked.features.identity.detail.identifiers

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import app.android.cloaked.R

suspend fun showFirstStringSnackbar(snackbarHostState: SnackbarHostState, context: Context) {
    snackbarHostState.showSnackbar(
        message = context.getString(R.string.cloak_identifier_undo_note_delete)
    )
}
