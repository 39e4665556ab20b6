/*
 * Shows the cloak notes editor as a bottom sheet, with a snackbar host in the same Box, driven by
 * EditCloakNotesViewModel. The initial text is collected while the destination is started, errors
 * become snackbars only while it is resumed, and a progress dialog follows the saving flag.
 */
package app.android.cloaked.features.identity.detail.settings.notes

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.datasource.network.toErrorMessage
import app.android.cloaked.features.common.notes.EditNoteBottomSheetUi
import app.android.cloaked.features.design.components.ProgressDialogWithFlow
import app.android.cloaked.features.design.components.StandardSnackbarHost
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

@Composable
fun EditCloakNotesUi() {
    val model = hiltViewModel<EditCloakNotesViewModel>()
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current

    val noteText =
        collectStateDestinationStarted(model.initialNoteText)

    collectDestinationResumed(flow = model.errorEvents) {
        snackbarHostState.showSnackbar(it.toErrorMessage(context))
    }

    ProgressDialogWithFlow(flow = model.isSaving)

    // The sheet and snackbar host are drawn only once the initial text is non-null.
    noteText.value?.let { text: String ->
        Box(modifier = Modifier) {
            EditNoteBottomSheetUi(
                isNewNote = model.inEditMode,
                initialNote = text,
                onDoneClicked = model::onDoneClicked
            )

            // The snackbar host comes after the sheet in the Box, so it is drawn above it.
            StandardSnackbarHost(
                snackbarHostState = snackbarHostState
            )
        }
    }
}
