/*
 * Shows the options panel for a cloak's notes, with rounded top corners and buttons to edit, copy
 * or delete them. CloakNotesOptionsUi gets its view model from Hilt, collects the current notes
 * text and two event flows, and passes the action callbacks down through CloakNotesOptionsContent
 * to OptionsList, which draws one button per action. Edit and delete go to the view model, while
 * copy is handled here: it writes the notes to the clipboard, evicts the cached cloak, records an
 * analytics event and navigates up. Errors appear as snackbars, a finished delete as a toast, and
 * a progress dialog follows the view model's deleting flow.
 */
package app.android.cloaked.features.identity.detail.settings.notes

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ContentCopy
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.analytics.events.IdentityEvent
import app.android.cloaked.datasource.network.toErrorMessage
import app.android.cloaked.features.design.components.ProgressDialogWithFlow
import app.android.cloaked.features.design.components.FullWidthButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.design.themes.cloakedTheme
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectStateActivityStarted
import app.android.cloaked.utils.ui.ext.copyToClipboard
import app.android.cloaked.utils.ui.ext.showToast
import app.android.cloaked.features.design.components.StandardSnackbarHost

@Composable
fun CloakNotesOptionsUi() {
    val viewModel: CloakNotesOptionsViewModel = hiltViewModel()
    // The copy callback reads this delegated state when it is clicked, so it copies the notes text
    // current at that moment, not the text from first composition.
    val notesState by viewModel.currentNotes.collectStateActivityStarted()
    // Remembered so the same host, and any snackbar it is showing, survives recomposition.
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current

    // showSnackbar suspends until the snackbar is dismissed, so the handling of each error waits
    // for the previous one to finish.
    viewModel.errorEvents.collectDestinationResumed {
        snackbarHostState.showSnackbar(it.toErrorMessage(context))
    }
    viewModel.deleteDoneEvents.collectDestinationResumed {
        context.getString(R.string.snackbar_cloak_notes_deleted).showToast(context)
    }
    // The dialog's visibility follows isDeleting, which blocks the panel while a delete is
    // running.
    ProgressDialogWithFlow(viewModel.isDeleting)
    Surface(
        shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)
    ) {
        Box {
            CloakNotesOptionsContent(
                onEdit = viewModel::onEditNotesClicked,
                onDelete = viewModel::onDeleteNotesClicked,
                onCopy = {
                    context.copyToClipboard(
                        labelForClipBoard = context.getString(R.string.cloak_note_contents_copied),
                        text = notesState,
                    )
                    viewModel.identitiesRepository.evictCloak(viewModel.identityId)
                    viewModel.analyticsManager.track(IdentityEvent.CopyIdentifier("notes", false, viewModel.identityId))
                    viewModel.navigator.navigateUp(null)
                }
            )
            // Placed after the content in the Box so snackbars draw on top of the buttons.
            StandardSnackbarHost(snackbarHostState)
        }
    }
}

@Composable
fun OptionsList(onEdit: () -> Unit, onDelete: () -> Unit, onCopy: () -> Unit) {
    Column {
        FullWidthButton(
            text = stringResource(R.string.action_edit_notes),
            icon = Icons.Outlined.Edit,
            onClick = onEdit)
        FullWidthButton(
            text = stringResource(R.string.action_copy_notes), icon = Icons.Outlined.ContentCopy,
            onClick = onCopy)
        // Delete is shown in the alert colour to mark it as the destructive choice.
        FullWidthButton(
            text = stringResource(R.string.action_delete_notes),
            icon = Icons.Outlined.Delete,
            textColor = Colors.Alert.getAlert(),
            onClick = onDelete)
    }
}

@Composable
fun Title() {
    // Limited to one line, so a long hint is cut with an ellipsis and does not wrap.
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        text = stringResource(R.string.cloak_notes_options_hint),
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        style = TextStyles.labelSmall,
        color = Colors.Primary.getPrimaryActive(),
    )
}

@Composable
fun CloakNotesOptionsContent(
    onEdit: () -> Unit,
    onDelete: () -> Unit,
    onCopy: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        modifier = Modifier
            .padding(vertical = 16.dp)
            .navigationBarsPadding()
    ) {
        Title()
        Spacer(modifier = Modifier.height(16.dp))
        OptionsList(onEdit = onEdit, onDelete = onDelete, onCopy = onCopy)
    }
}

@Preview
@Composable
fun CloakNotesOptionsContentPreview() {
    // No-op callbacks let the preview render without a view model or navigation.
    cloakedTheme {
        CloakNotesOptionsContent(onDelete = {}, onEdit = {}, onCopy = {})
    }
}
