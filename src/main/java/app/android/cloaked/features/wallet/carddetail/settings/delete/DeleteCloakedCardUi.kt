/*
 * Shows a bottom sheet that asks the user to confirm deleting a cloaked card. DeleteCloakedCardUi
 * gets its view model from Hilt, feeds the isDeleting flag into the sheet's content and forwards
 * both button clicks to the view model. Errors from the view model appear in a snackbar drawn over
 * the sheet. DeleteCloakedCardContent only takes plain values and callbacks, so the preview can
 * render it without a view model.
 */
package app.android.cloaked.features.wallet.carddetail.settings.delete

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import app.android.cloaked.R
import app.android.cloaked.datasource.network.toErrorMessage
import app.android.cloaked.features.design.components.BottomSheetDragHandle
import app.android.cloaked.features.design.components.ButtonWithLoadingIndicator
import app.android.cloaked.features.design.components.SecondaryStyleButton
import app.android.cloaked.features.design.components.statusButtonColors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.design.themes.cloakedTheme
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

@Composable
fun DeleteCloakedCardUi() {
    val viewModel = hiltViewModel<DeleteCloakedCardViewModel>()
    // remember keeps one SnackbarHostState across recompositions, so a queued or visible message
    // survives when isDeleting changes.
    val snackbarState = remember { SnackbarHostState() }
    // The context is taken here because toErrorMessage needs it to turn an error into display
    // text, and the collecting lambda cannot read composition locals itself.
    val context = LocalContext.current
    // Reading through the by delegate makes this composable recompose each time the flag changes,
    // which updates the delete button's loading state.
    val isDeleting by viewModel.isDeleting.collectStateDestinationStarted()
    // Request errors are shown to the user as snackbar messages.
    viewModel.errors.collectDestinationResumed { error ->
        snackbarState.showSnackbar(message = error.toErrorMessage(context))
    }
    Surface {
        // The Box lets the snackbar overlap the sheet content instead of being stacked below it.
        Box {
            DeleteCloakedCardContent(
                enabled = isDeleting,
                onDeleteClicked = viewModel::onDeleteClicked,
                onCancelClicked = viewModel::onCancelClicked
            )
            // The host is declared after the content, so it is drawn on top and pinned to the
            // bottom edge.
            SnackbarHost(
                snackbarState,
                Modifier
                    .align(Alignment.BottomCenter)
            )
        }
    }
}

@Composable
fun DeleteCloakedCardContent(
    enabled: Boolean,
    onDeleteClicked: () -> Unit,
    onCancelClicked: () -> Unit,
) {
    Column(
        Modifier
            .padding(horizontal = 24.dp)
            .navigationBarsPadding()
    ) {
        BottomSheetDragHandle()
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = stringResource(id = R.string.delete_cloaked_card_title),
            style = TextStyles.labelLarge
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(id = R.string.delete_cloaked_card_description),
            style = TextStyles.subtitle2
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Tapping this button calls only the supplied callback, and statusButtonColors styles it
        // apart from the cancel button below.
        ButtonWithLoadingIndicator(
            modifier = Modifier
                .fillMaxWidth(),
            onClick = onDeleteClicked,
            // enabled carries the view model's isDeleting flag: the button shows its progress
            // while the request runs.
            loading = enabled,
            text = stringResource(id = R.string.delete_cloaked_card_confirm),
            colors = statusButtonColors()
        )
        Spacer(modifier = Modifier.height(8.dp))
        SecondaryStyleButton(
            placeholder = stringResource(id = R.string.delete_cloaked_card_cancel),
            onClick = onCancelClicked,
            modifier = Modifier
                .fillMaxWidth()
        )
        Spacer(modifier = Modifier.height(24.dp))
    }
}

@Composable
@Preview
fun DeleteCloakedCardPreview() {
    cloakedTheme {
        // Passing false shows the idle sheet, with no spinner on the delete button.
        DeleteCloakedCardContent(
            enabled = false,
            onDeleteClicked = {},
            onCancelClicked = {}
        )
    }
}
