/*
 * Shows the note-editing bottom sheet once the view model supplies the starting note text, and
 * draws nothing while that value is null. Errors from uiEvents appear as snackbar messages, and
 * isSaving drives a progress dialog shown over the screen.
 */
package app.android.cloaked.features.wallet.carddetail.settings.note

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.datasource.network.toErrorMessage
import app.android.cloaked.features.common.notes.EditNoteBottomSheetUi
import app.android.cloaked.features.design.components.ProgressDialogWithFlow
import app.android.cloaked.features.design.components.StandardSnackbarHost
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

@Composable
internal fun EditCloakedCardNoteUi() {
    val model = hiltViewModel<EditCloakedCardNoteViewModel>()
    // Remembered so the same host instance survives recomposition and keeps any snackbar currently
    // being shown.
    val snackbarHost = remember { SnackbarHostState() }
    val context = LocalContext.current

    val initialNoteText = collectStateDestinationStarted(flow = model.initialNoteText)
    collectDestinationResumed(flow = model.uiEvents) { error ->
        snackbarHost.showSnackbar(error.toErrorMessage(context))
    }

    ProgressDialogWithFlow(flow = model.isSaving)

    initialNoteText.value?.let { initialNote ->
        Box {
            EditNoteBottomSheetUi(isNewNote = true, initialNote = initialNote, onDoneClicked = model::onDoneClicked)
            // Placed after the sheet inside the Box so the snackbar is drawn on top of it.
            StandardSnackbarHost(snackbarHostState = snackbarHost)
        }
    }
}
