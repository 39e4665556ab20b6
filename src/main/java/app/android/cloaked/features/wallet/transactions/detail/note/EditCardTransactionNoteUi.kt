/*
 * Shows the bottom sheet for editing a card transaction's note, driven by
 * EditCardTransactionNoteViewModel. The initial note text is collected while the destination is
 * started, and errors are collected only while it is resumed. A progress dialog follows the
 * ViewModel's isLoading flow, and the sheet appears only once the note text is non-null.
 */
package app.android.cloaked.features.wallet.transactions.detail.note

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.material3.SnackbarHostState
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
fun EditCardTransactionNoteUi() {
    val viewModelScope = hiltViewModel<EditCardTransactionNoteViewModel>()
    // remember keeps the same SnackbarHostState across recompositions, so queued snackbars are not
    // lost.
    val snackbar = remember { SnackbarHostState() }
    val context = LocalContext.current

    val noteText = viewModelScope.initialNoteText.collectStateDestinationStarted().value
    // Each error is turned into text with the current context and shown as a snackbar.
    viewModelScope.errors.collectDestinationResumed { error -> snackbar.showSnackbar(error.toErrorMessage(context)) }

    ProgressDialogWithFlow(viewModelScope.isLoading)

    // Until noteText arrives it is null, and only the progress dialog can show.
    noteText?.let {
        Box(
            modifier = Modifier,
        ) {
            EditNoteBottomSheetUi(
                isNewNote = true,
                initialNote = noteText,
                onDoneClicked = viewModelScope::onDoneClicked,
            )

            // The host comes after the sheet inside the Box, so snackbars draw above it.
            StandardSnackbarHost(snackbar)
        }
    }
}
