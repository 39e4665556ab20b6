/*
 * Renders the onboarding step where the user types an email address and submits it.
 * DDOnboardingAddEmailUi gets a Hilt view model and collects its input, error, busy and enabled
 * state. It passes these, with the view model's handlers, into the stateless
 * DDOnboardingAddEmailContent, which lays out a header and a card holding InputField. Typed text
 * goes back through onInputChanged, and saves go to onSaveClicked. Request failures come back as
 * one-off events shown in a snackbar, and an emitted PersonalEmail is handed to the caller through
 * onEmailAdded.
 */
package app.android.cloaked.features.datadeletion.onboarding.breaches.addemail

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.datasource.network.toErrorMessage
import app.android.cloaked.domain.entities.PersonalEmail
import app.android.cloaked.features.datadeletion.common.glassBrightBackground
import app.android.cloaked.features.datadeletion.common.DDOnboardingHeader
import app.android.cloaked.features.design.components.OutlinedTextField
import app.android.cloaked.features.design.components.StandardSnackbarHost
import app.android.cloaked.features.design.themes.AppTheme
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

@Composable
fun DDOnboardingAddEmailUi(onEmailAdded: (PersonalEmail) -> Unit) {
    val viewModel: DDOnboardingAddEmailViewModel = hiltViewModel()
    val input by collectStateDestinationStarted(viewModel.emailInput)
    // The value collected here is the nullable EmailAddressError that InputField turns into both
    // the error flag and the supporting text.
    val error by collectStateDestinationStarted(viewModel.verificationCodeInputValue)
    val isBusy by collectStateDestinationStarted(viewModel._executingRequest)
    val isEnabled by collectStateDestinationStarted(viewModel.isSaveButtonEnabled)

    // Remembered so the same host survives recomposition; the requestError collector below posts
    // into it.
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current
    // Each request error is turned into text with the current context and shown as a snackbar;
    // showSnackbar suspends until that snackbar is dismissed.
    collectDestinationResumed(viewModel.requestError) { error ->
        snackbarHostState.showSnackbar(error.toErrorMessage(context))
    }
    // This step hands control back to the caller only through this event: the email the view model
    // emits is passed unchanged to onEmailAdded.
    collectDestinationResumed(viewModel.emailVerificationRequired) { email ->
        onEmailAdded(email)
    }

    Box(modifier = Modifier.fillMaxSize()) {
        DDOnboardingAddEmailContent(
            input = input,
            error = error,
            isBusy = isBusy,
            isEnabled = isEnabled,
            onInputChanged = viewModel::onInputChanged,
            onSaveClicked = viewModel::onSaveClicked
        )

        // Placed after the content inside the Box so snackbars are drawn on top of it.
        StandardSnackbarHost(snackbarHostState)
    }
}

/**
 * Takes every value and callback as a parameter and holds no state, which lets the preview below
 * render it without a view model.
 */
@Composable
internal fun DDOnboardingAddEmailContent(
    input: String,
    error: EmailAddressError?,
    isBusy: Boolean,
    isEnabled: Boolean,
    onInputChanged: (String) -> Unit,
    onSaveClicked: () -> Unit,
) {
    // imePadding is applied before the 16 dp padding so the column shrinks above the on-screen
    // keyboard and the field stays reachable.
    Column(
        modifier = Modifier.imePadding().padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        DDOnboardingHeader(
            heading = stringResource(R.string.ddAddEmailTitle),
            subtitle = stringResource(R.string.ddAddEmailDescription)
        )
        Spacer(modifier = Modifier.height(16.dp))

        // weight(1f) gives this card all the height left after the header and spacer.
        Column(
            modifier = Modifier
                .weight(1f)
                .glassBrightBackground()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(R.drawable.background_random_dd_background),
                contentDescription = null,
                modifier = Modifier.height(120.dp),
                contentScale = ContentScale.FillHeight
            )
            Spacer(modifier = Modifier.height(16.dp))
            InputField(
                input = input,
                error = error,
                isLoading = isBusy,
                isEnabled = isEnabled,
                onInputChanged = onInputChanged,
                onSaveClicked = onSaveClicked
            )
        }
    }
}

@Composable
private fun InputField(
    input: String,
    error: EmailAddressError?,
    isLoading: Boolean,
    isEnabled: Boolean,
    onInputChanged: (String) -> Unit,
    onSaveClicked: () -> Unit,
) {
    val addEmailLabel = stringResource(R.string.ddAddEmailLabel)
    // Saving can start two ways: the check IconButton, which follows isEnabled, and the keyboard
    // Done action, which calls onSaveClicked directly.
    OutlinedTextField(
        value = input,
        onValueChange = onInputChanged,
        modifier = Modifier
            .fillMaxWidth()
            .glassBrightBackground(20.dp),
        trailingIcon = {
            if (isLoading) {
                // While a request runs, the check button is swapped for a spinner, so it cannot be
                // tapped again until isLoading turns false.
                CircularProgressIndicator(modifier = Modifier.size(24.dp))
            } else {
                IconButton(
                    onClick = onSaveClicked,
                    enabled = isEnabled,
                ) {
                    Icon(imageVector = Icons.Default.Check, contentDescription = null)
                }
            }
        },
        isError = error != null,
        supportingText = when (error) {
            // No error shows an empty string; Invalid gets its own message, and any other
            // EmailAddressError falls back to the generic request-error text.
            null -> ""
            EmailAddressError.Invalid -> stringResource(R.string.ddAddEmailLabelInvalid)
            else -> stringResource(R.string.genLabelRequestError)
        },
        label = addEmailLabel,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Email,
            imeAction = ImeAction.Done
        ),
        keyboardActions = KeyboardActions(onDone = { onSaveClicked() }),
    )
}

@Preview
@Composable
private fun DDOnboardingAddEmailPreview() {
    // Shows the initial state: empty input, no error, not busy and with saving disabled.
    AppTheme {
        DDOnboardingAddEmailContent(
            input = "",
            error = null,
            isBusy = false,
            isEnabled = false,
            onInputChanged = {},
            onSaveClicked = {}
        )
    }
}
