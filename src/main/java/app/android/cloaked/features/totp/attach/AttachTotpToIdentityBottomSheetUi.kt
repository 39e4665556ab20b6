/*
 * Shows the shared identity picker bottom sheet under the attach-TOTP title, with this screen's
 * view model as the picker's requester, and reports that view model's request errors as snackbars.
 */
package app.android.cloaked.features.totp.attach

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.datasource.network.toErrorMessage
import app.android.cloaked.features.design.components.StandardSnackbarHost
import app.android.cloaked.features.identity.select.SelectIdentityBottomSheetUi
import app.android.cloaked.utils.ui.compose.collectDestinationResumed

@Composable
fun AttachTotpToIdentityBottomSheetUi() {
    val viewModel = hiltViewModel<AttachTotpToIdentityViewModel>()
    val context = LocalContext.current
    val snackbarHostState = remember { SnackbarHostState() }
    // Each RequestError the view model emits is turned into text with toErrorMessage and the
    // current context, then shown through the remembered snackbar host.
    viewModel.requestErrors.collectDestinationResumed {
        snackbarHostState.showSnackbar(it.toErrorMessage(context))
    }
    // Box draws later children on top, so the snackbar host overlays the sheet content.
    Box {
        SelectIdentityBottomSheetUi(title = stringResource(R.string.attach_totp_title), viewModel)
        StandardSnackbarHost(
            snackbarHostState = snackbarHostState
        )
    }
}
