/*
 * Compose UI for a bottom sheet that asks the user to confirm restoring their account. The screen
 * composable gets its view model from Hilt and passes the button tap to it. It shows request
 * errors from the view model as snackbars and overlays a progress dialog while the view model's
 * loading flag is true. The content composable is stateless and takes only a callback, so the
 * preview can render it without a view model.
 */
package app.android.cloaked.features.settings.account.restore

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.datasource.network.toErrorMessage
import app.android.cloaked.features.design.components.BottomSheetDragHandle
import app.android.cloaked.features.design.components.ProgressDialogWithFlow
import app.android.cloaked.features.design.components.StandardSnackbarHost
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.utils.ui.compose.PreviewContainer
import app.android.cloaked.utils.ui.compose.collectDestinationResumed

@Composable
fun RestoreAccountBottomSheetUi() {
    val viewModel = hiltViewModel<RestoreAccountViewModel>()
    // remember keeps the same SnackbarHostState across recompositions, so snackbars that are
    // showing or queued survive a redraw.
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current

    // Each emitted RequestError becomes a localized message built with the current context.
    // showSnackbar suspends until that snackbar is dismissed, so errors that arrive close together
    // are shown one after another.
    viewModel.errors.collectDestinationResumed {
        snackbarHostState.showSnackbar(it.toErrorMessage(context))
    }

    // The outer Box stacks its children, so the snackbar host draws on top of the sheet content
    // instead of pushing it down.
    Box {
        // This padding adds to the Column's own 24dp horizontal padding, so the content sits 16 +
        // 24 = 40dp from the start edge and 24dp from the end edge.
        Box(
            Modifier.padding(PaddingValues(start = 16.dp, top = 16.dp)),
        ) {
            RestoreAccountContent(onRestore = viewModel::onRestoreClicked)
        }

        StandardSnackbarHost(snackbarHostState = snackbarHostState)
    }

    // The progress dialog is outside the Box and follows viewModel.isLoading, so it appears for as
    // long as a restore request is running.
    ProgressDialogWithFlow(viewModel.isLoading)
}

@Composable
internal fun RestoreAccountContent(onRestore: () -> Unit) {
    // navigationBarsPadding adds the system navigation bar inset at the bottom, which keeps the
    // button and the last spacer above the bar.
    Column(
        modifier = Modifier
            .padding(horizontal = 24.dp)
            .navigationBarsPadding(),
    ) {
        BottomSheetDragHandle()
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = stringResource(R.string.restore_account_title),
            color = Colors.Primary.getPrimary(),
            style = TextStyles.labelSmall,
        )
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = stringResource(R.string.restore_account_description),
            color = Colors.Primary.getPrimary(),
            style = TextStyles.subtitle1,
        )
        Spacer(modifier = Modifier.height(32.dp))
        PrimaryStyleButton(
            text = stringResource(R.string.restore_account_button),
            onClick = onRestore,
            modifier = Modifier.fillMaxWidth(),
        )
        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * The preview passes a no-op callback, so it needs no view model or Hilt setup.
 */
@Preview
@Composable
private fun RestoreAccountContentPreview() {
    PreviewContainer {
        RestoreAccountContent(onRestore = {})
    }
}
