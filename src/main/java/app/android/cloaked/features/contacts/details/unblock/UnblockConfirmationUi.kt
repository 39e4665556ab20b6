/*
 * Shows a bottom sheet that asks the user to confirm an unblock, split into a stateless content
 * composable that only takes two callbacks and a stateful wrapper that connects those callbacks to
 * a Hilt-provided UnblockConfirmationViewModel. The wrapper collects the model's errorEvents
 * through collectDestinationResumed, turns each error into text with the current context and shows
 * it in a snackbar host drawn over the sheet. It also passes the model's isLoading to a progress
 * dialog. A preview renders the stateless content in both themes with empty callbacks.
 */
package app.android.cloaked.features.contacts.details.unblock

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.datasource.network.toErrorMessage
import app.android.cloaked.features.design.components.BottomSheetDragHandle
import app.android.cloaked.features.design.components.ProgressDialogWithFlow
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.components.SecondaryStackedButton
import app.android.cloaked.features.design.components.TwoButtonSnackbarHost
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme
import app.android.cloaked.utils.ui.compose.collectDestinationResumed

@Composable
fun UnblockConfirmationBottomSheetContent(
    onUnblockConfirmed: () -> Unit,
    onCancelClicked: () -> Unit,
) {
    // Only the top corners are rounded, so the surface reads as a sheet rising from the bottom
    // edge.
    Surface(
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
    ) {
        // navigationBarsPadding keeps the buttons clear of the system navigation bar inset.
        Column(
            modifier = Modifier.fillMaxWidth().navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
        ) {
            BottomSheetDragHandle()

            // Content
            Column(
                modifier = Modifier.padding(horizontal = 24.dp, vertical = 16.dp),
                verticalArrangement = Arrangement.Top,
            ) {
                Text(
                    text = stringResource(2131954213),
                    style = TextStyles.labelSmall
                )

                Spacer(modifier = Modifier.height(16.dp))

                // Description
                Text(
                    text = stringResource(2131954210),
                    style = TextStyles.subtitle1
                )

                Spacer(modifier = Modifier.height(32.dp))

                // Both buttons only forward to the caller's callbacks, so this composable holds no
                // state and decides nothing about dismissal.
                PrimaryStyleButton(
                    modifier = Modifier.fillMaxWidth(),
                    onClick = onUnblockConfirmed,
                    text = stringResource(2131954211)
                )

                Spacer(modifier = Modifier.height(8.dp))

                // Cancel Button
                SecondaryStackedButton(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    onClick = onCancelClicked,
                    text = stringResource(2131954212)
                )
            }
        }
    }
}

@Composable
fun UnblockConfirmationBottomSheetUi() {
    val model: UnblockConfirmationViewModel = hiltViewModel()
    // remember keeps one SnackbarHostState across recompositions; creating a new one on each
    // recomposition would lose a snackbar that is showing.
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current

    // showSnackbar suspends until the snackbar is dismissed, so errors that arrive close together
    // are shown one after another, not stacked.
    collectDestinationResumed(model.errorEvents) { error ->
        val message = error.toErrorMessage(context)
        snackbarHostState.showSnackbar(message = message)
    }

    // Box layers the snackbar host on top of the sheet content instead of placing it below it in
    // the column.
    Box {
        UnblockConfirmationBottomSheetContent(
            onUnblockConfirmed = model::onUnblockConfirmed,
            onCancelClicked = model::onCancelClicked,
        )
        TwoButtonSnackbarHost(snackbarHostState)
    }
    ProgressDialogWithFlow(model.isLoading)
}

@Composable
fun ContactDetailsContentPreview() {
    // Empty lambdas are enough here because the content composable keeps no state of its own.
    InLightAndDarkTheme {
        UnblockConfirmationBottomSheetContent(
            onUnblockConfirmed = {},
            onCancelClicked = {},
        )
    }
}
