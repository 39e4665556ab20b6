/*
 * Shows a short custom-field snackbar with an undo label and a dismiss icon, then reacts to the
 * user's choice.
 */
package app.android.cloaked.features.identity.detail.identifiers

import android.content.Context
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import app.android.cloaked.R
import app.android.cloaked.features.identity.detail.customfields.CloakDetailCustomFieldsViewModel

suspend fun showUndoCustomFieldSnackbar(
    snackbarHostState: SnackbarHostState,
    context: Context,
    model: CloakDetailCustomFieldsViewModel
) {
    // showSnackbar suspends until the user taps the action, closes the snackbar, or the short
    // duration ends.
    val result = snackbarHostState.showSnackbar(
        message = context.getString(R.string.common_custom_field_on_action_message),
        actionLabel = context.getString(R.string.common_undo_action_label),
        withDismissAction = true,
        duration = SnackbarDuration.Short
    )
    // Only a tap on the undo label calls the view model's onAddCustomFieldClicked; a Dismissed
    // result does nothing.
    if (result == SnackbarResult.ActionPerformed) model.onAddCustomFieldClicked()
}
