/*
 * Builds a bottom sheet with two actions for a TOTP item: copy the current code or delete the
 * item. TotpOptionsBottomSheetUi gets a Hilt view model, collects its secret, turns it into a
 * display state and passes the code text and callbacks to the stateless
 * TotpOptionsBottomSheetContent. Error events from the view model become snackbar messages. A
 * progress dialog follows the view model's delete-in-progress flow. A preview renders the content
 * with a fixed code and empty callbacks.
 */
package app.android.cloaked.features.totp.options

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.outlined.ContentCopy
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.datasource.network.toErrorMessage
import app.android.cloaked.features.design.components.BottomSheetDragHandle
import app.android.cloaked.features.design.components.ProgressDialogWithFlow
import app.android.cloaked.features.design.components.StandardSnackbarHost
import app.android.cloaked.features.design.components.FullWidthButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.design.themes.cloakedTheme
import app.android.cloaked.features.totp.rememberTotpDisplayState
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted
import app.android.cloaked.utils.ui.ext.copyToClipboard
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.Surface
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel

@Composable
fun TotpOptionsBottomSheetUi() {
    val viewModel = hiltViewModel<TotpOptionsViewModel>()
    val context = LocalContext.current

    val totpSecret by viewModel.totpSecret.collectStateDestinationStarted()
    // The display state may be null, so both the shown code and the copied code fall back to an
    // empty string.
    val totpDisplayState = rememberTotpDisplayState(totpSecret?.secret)

    // Remembered so that the error collector below and the host drawn in the Box use the same
    // state across recompositions.
    val snackbarState = remember { SnackbarHostState() }
    viewModel.errorEvents.collectDestinationResumed { error ->
        snackbarState.showSnackbar(error.toErrorMessage(context))
    }

    Box {
        Surface(
            shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
        ) {
            // The plain code is kept apart from the spaced one shown on the button. It is also the
            // remember key for the copy lambda, so the lambda is rebuilt each time the code
            // changes and never copies an earlier code.
            val currentCode = totpDisplayState?.code
            TotpOptionsBottomSheetContent(
                currentCode = totpDisplayState?.spacedCode ?: "",
                onDeleteClicked = viewModel::onDeleteClicked,
                onCopyClicked = remember(currentCode) {
                    {
                        // Copy the plain code, then close the sheet
                        context.copyToClipboard("OTP", currentCode ?: "")
                        viewModel.navigator.navigateBack(null)
                    }
                }
            )
        }

        // Placed after the Surface in the same Box, so the snackbar is drawn above the sheet
        // content.
        StandardSnackbarHost(snackbarHostState = snackbarState)
    }

    // Sits outside the Box and depends only on the deleteInProgress flow, not on the sheet's
    // layout.
    ProgressDialogWithFlow(flow = viewModel.deleteInProgress)
}

@Composable
internal fun TotpOptionsBottomSheetContent(
    currentCode: String,
    onDeleteClicked: () -> Unit,
    onCopyClicked: () -> Unit
) {
    // Navigation bar padding keeps the last button and the bottom spacer clear of the system
    // navigation bar.
    Column(Modifier.navigationBarsPadding()) {
        BottomSheetDragHandle()
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = stringResource(R.string.totp_update_item),
            modifier = Modifier.padding(horizontal = 24.dp),
            color = Colors.Primary.getPrimary(),
            style = TextStyles.labelSmall,
        )

        Spacer(modifier = Modifier.height(12.dp))

        // The spaced code, for example "123 456", is placed into the label string. The copy
        // callback puts the unspaced code on the clipboard instead.
        FullWidthButton(
            text = stringResource(R.string.totp_update_item_copy_code, currentCode),
            icon = Icons.Outlined.ContentCopy,
            padding = PaddingValues(horizontal = 24.dp, vertical = 12.dp),
            onClick = onCopyClicked,
        )
        // Drawn in the alert color. The click goes straight to onDeleteClicked, and the caller
        // shows progress through its dialog.
        FullWidthButton(
            text = stringResource(R.string.totp_update_item_delete),
            icon = Icons.Filled.Delete,
            textColor = Colors.Alert.getAlert(),
            padding = PaddingValues(horizontal = 24.dp, vertical = 12.dp),
            onClick = onDeleteClicked,
        )
        Spacer(modifier = Modifier.height(12.dp))

    }
}



/**
 * Renders only the stateless content with a sample code, so no view model or Hilt setup is needed.
 */
@Preview
@Composable
fun TotpOptionsBottomSheetContentPreview() {
    cloakedTheme {
        TotpOptionsBottomSheetContent(
            currentCode = "123456",
            onDeleteClicked = {},
            onCopyClicked = {},
        )
    }
}
