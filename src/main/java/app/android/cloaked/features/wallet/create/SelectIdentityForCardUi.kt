/*
 * Shows the identity picker bottom sheet for card creation with the create card title, backed by
 * SelectIdentityForCardViewModel, and shows that view model's request errors as snackbar messages.
 */
package app.android.cloaked.features.wallet.create

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.android.cloaked.R
import app.android.cloaked.datasource.network.toErrorMessage
import app.android.cloaked.features.design.components.StandardSnackbarHost
import app.android.cloaked.features.identity.select.SelectIdentityBottomSheetUi
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import androidx.hilt.navigation.compose.hiltViewModel

@Composable
fun SelectIdentityForCardBottomSheetUi() {
    // Hilt supplies the view model, which also serves as the sheet's identity requester.
    val model = hiltViewModel<SelectIdentityForCardViewModel>()
    val context = LocalContext.current
    val snackbarHostState = remember { SnackbarHostState() }
    collectDestinationResumed(model.errors) { error ->
        snackbarHostState.showSnackbar(error.toErrorMessage(context))
    }
    // The snackbar host is placed after the sheet in the Box, so messages draw on top of it.
    Box {
        SelectIdentityBottomSheetUi(
            title = stringResource(R.string.create_card_select_identity_title),
            model = model
        )
        StandardSnackbarHost(snackbarHostState = snackbarHostState)
    }
}
