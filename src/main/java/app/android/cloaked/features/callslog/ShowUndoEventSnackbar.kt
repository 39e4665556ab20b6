/*
 * Hands an undo event, with its context and view model, to the shared undo snackbar helper and
 * suspends for as long as that helper does.
 */
package app.android.cloaked.features.callslog

import androidx.compose.material3.SnackbarHostState

import android.content.Context

import app.android.cloaked.features.activity.common.ActivityActionViewModel
import app.android.cloaked.features.activity.common.ActivityUndoEvent
import app.android.cloaked.features.activity.common.showUndoSnackbar

suspend fun showUndoEventSnackbar(
    snackbarHostState: SnackbarHostState,
    context: Context,
    activityActionViewModel: ActivityActionViewModel,
    undoEvent: ActivityUndoEvent
) {
    // The helper takes its arguments in a different order from this function, with the undo event
    // second and the view model last.
    showUndoSnackbar(
        snackbarHostState,
        undoEvent,
        context,
        activityActionViewModel,
    )
}
