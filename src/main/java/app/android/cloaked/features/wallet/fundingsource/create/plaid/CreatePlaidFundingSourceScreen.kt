/*
 * Runs the Plaid bank-linking step of creating a wallet funding source, with the view model
 * holding all the state. The view model emits link token configurations, and the screen turns each
 * one into a Plaid handler and launches Plaid Link; the result goes back to the view model. Errors
 * appear in a snackbar whose retry action asks for a new link token. A spinner shows while the
 * token is being fetched, and a progress dialog shows while the funding source is being added.
 */
package app.android.cloaked.features.wallet.fundingsource.create.plaid

import android.app.Application
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.datasource.network.toErrorMessage
import app.android.cloaked.features.design.components.ProgressDialogWithFlow
import app.android.cloaked.features.design.components.StandardSnackbarHost
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted
import com.plaid.link.FastOpenPlaidLink
import com.plaid.link.Plaid

@Composable
fun CreatePlaidFundingSourceUi() {
    val viewModel = hiltViewModel<CreatePlaidFundingSourceViewModel>()
    val context = LocalContext.current
    val snackBarHostState = remember { SnackbarHostState() }
    val isLoadingPlaid by viewModel.fetchingLinkToken.collectStateDestinationStarted()

    viewModel.errorEvents.collectDestinationResumed { error ->

        val actionText = context.getString(R.string.action_retry)
        // The snackbar is Indefinite, so it stays until the user dismisses it or taps retry;
        // dismissing does nothing.
        val result = snackBarHostState.showSnackbar(
            message = error.toErrorMessage(context),
            actionLabel = actionText,
            duration = SnackbarDuration.Indefinite
        )

        when (result) {
            SnackbarResult.Dismissed -> Unit
            SnackbarResult.ActionPerformed -> viewModel.fetchPlaidLinkToken()
        }
    }

    // The launcher is registered during composition so it exists before any link token event uses
    // it.
    val plaidLauncher = rememberLauncherForActivityResult(
        FastOpenPlaidLink(),
        viewModel::onPlaidResultReceived
    )

    viewModel.linkTokenEvents.collectDestinationResumed { linkTokenConfiguration ->
        // open plaid activity
        val plaidHandler = Plaid.create(
            context.applicationContext as Application,
            linkTokenConfiguration
        )

        plaidLauncher.launch(plaidHandler)
    }

    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        if (isLoadingPlaid) {
            CircularProgressIndicator(modifier = Modifier
                .size(64.dp)
                .align(Alignment.Center))
        }
        StandardSnackbarHost(snackBarHostState)
    }

    // The dialog follows addingFundingSource, apart from the spinner, which covers only token
    // fetching.
    ProgressDialogWithFlow(viewModel.addingFundingSource)
}
