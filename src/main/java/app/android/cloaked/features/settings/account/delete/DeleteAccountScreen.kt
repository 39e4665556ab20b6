/*
 * Shows the account-deletion screen with two Hilt view models, one per step. It refreshes the
 * subscription on entry and turns each model's error events into snackbar messages, where a
 * subscription error offers a retry. The start model's passwordVerified flag picks the body: the
 * start UI with a logging-out dialog, or the confirmation UI with its deletion progress dialog.
 */
package app.android.cloaked.features.settings.account.delete

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.SnackbarHostState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.datasource.network.toErrorMessage
import app.android.cloaked.features.design.components.AppTopBar
import app.android.cloaked.features.design.components.ProgressDialogWithFlow
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DeleteAccountScreen() {
    // Both models are requested on every composition whichever step is shown, so the same
    // instances persist when the body switches between steps.
    val model = hiltViewModel<StartDeleteAccountViewModel>()
    val deleteModel = hiltViewModel<ConfirmDeleteAccountViewModel>()
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current

    // The constant key makes this run once each time the screen enters composition, not on
    // recomposition, so leaving and returning refreshes again.
    LaunchedEffect(null) {
        model.refreshSubscription()
    }

    // Request failures from the confirmation model are turned into a localized message with the
    // current context before being shown.
    deleteModel.errorEvents.collectDestinationResumed { requestError ->
        val message = requestError.toErrorMessage(context)
        val topBannerDefaultErrorMessage = message
        snackbarHostState.showSnackbar(message = topBannerDefaultErrorMessage)
    }

    // The lambda's event value is not used, so each missing-password event shows the same fixed
    // string resource.
    model.passwordMissingEvents.collectDestinationResumed {
        val message = context.getString(R.string.password_missing)
        val topBannerDefaultErrorMessage = message
        snackbarHostState.showSnackbar(message = topBannerDefaultErrorMessage)
    }

    model.subscriptionErrorEvents.collectDestinationResumed {
        val topBannerDefaultErrorMessage = context.getString(R.string.account_subscription_something_went_wrong)
        val topBannerDefaultButtonTitle = context.getString(R.string.try_again)
        // Indefinite duration keeps showSnackbar suspended until the user acts or it is dismissed;
        // only the action retries the subscription refresh, and dismissal does nothing.
        val result = snackbarHostState.showSnackbar(
            message = topBannerDefaultErrorMessage,
            actionLabel = topBannerDefaultButtonTitle,
            duration = SnackbarDuration.Indefinite,
        )
        when (result) {
            SnackbarResult.Dismissed -> Unit
            SnackbarResult.ActionPerformed -> model.refreshSubscription()
        }
    }

    Scaffold(
        modifier = Modifier.background(color = Colors.Surface.surface, shape = RectangleShape).imePadding(),
        topBar = {
            AppTopBar(
                modifier = Modifier
                    .fillMaxWidth(),
                title = stringResource(R.string.account_delete_account_page_title_cloaked),
                onNavigationClick = model::onBackClicked,
            )
        },
        containerColor = Colors.Surface.surface,
    ) { contentPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = contentPadding.calculateTopPadding()),
            contentAlignment = Alignment.TopStart
        ) {

            // Read inside the Box so a change in the flag recomposes this block and swaps the
            // whole step, removing the other step's UI and dialog.
            val hasEnteredRelevantPassword = model.passwordVerified.collectStateDestinationStarted().value
            if (hasEnteredRelevantPassword) {
                // The confirmation UI receives the uiState source itself, while the start UI below
                // receives only its current value.
                ConfirmDeleteAccountUi(deleteModel.uiState, deleteModel)
                ProgressDialogWithFlow(deleteModel.inProgress)
            } else {
                StartDeleteAccountUi(model.uiState.collectStateDestinationStarted().value, model)
                ProgressDialogWithFlow(model.isLoggingOut)
            }
        }

    }

}
