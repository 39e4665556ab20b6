/*
 * Builds the screen where a user enters a one-time code to verify MFA and reports the result.
 * TotpVerifyPinCodeSheetScreen gets a Hilt view model and passes it as both the actions and the
 * states to TotpPinCodeVerificationContent. It also sends the view model's message, error and
 * success event flows to a toast, a snackbar and the completion callback. The content draws the
 * title, subtitle, code input and verify button. Typed digits go to onCodeChanged, and the
 * displayed code comes back through the pinCode flow, so the view model owns the text.
 */
package app.android.cloaked.features.settings.account.mfa.totp.verify

import android.widget.Toast
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.datasource.network.toErrorMessage
import app.android.cloaked.features.design.components.StandardSnackbarHost
import app.android.cloaked.features.design.components.OTPTextFields
import app.android.cloaked.features.design.components.ButtonWithLoadingIndicator
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme
import app.android.cloaked.utils.ui.compose.collectAsStateDestinationStarted
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted
import kotlinx.coroutines.flow.Flow

/**
 * Draws the code fields purely from the two flows. A keystroke only appears on screen once the
 * caller has written the new value back into otpCodeFlow after onCodeChanged.
 */
@Composable
fun PinCodeComponent(
    enabled: Boolean,
    onCodeChanged: (String) -> Unit,
    onDoneClicked: () -> Unit,
    otpCodeFlow: Flow<String>,
    otpErrorFlow: Flow<Boolean>,
) {
    // The initial values false and the empty string let the fields draw with no error and no
    // digits before either flow has emitted.
    val hasError = otpErrorFlow.collectAsStateDestinationStarted(false)
    val otpCode = otpCodeFlow.collectAsStateDestinationStarted("")
    // The fixed 96dp height keeps room for the error line, so showing or hiding it never moves the
    // button below.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(96.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        OTPTextFields(
            currentOtpInput = otpCode.value,
            onDoneClicked = onDoneClicked,
            onOtpInputChanged = onCodeChanged,
            isError = hasError.value,
        )
        Spacer(Modifier.height(16.dp))
        // The message appears only while the error flow holds true and disappears on its next
        // false emission.
        if (hasError.value) {
            Text(
                text = stringResource(id = R.string.error_invalid_code),
                color = Colors.Alert.getAlert(),
                style = TextStyles.subtitle1
            )
        }
    }
}

@Composable
fun TotpPinCodeVerificationContent(actions: TotpVerifyPinCodeActions, states: TotpVerifyPinCodeStates) {
    // This value decides whether the verify button is enabled, so the view model must set it when
    // the code is fully entered.
    val codeComplete = states.codeComplete.collectStateDestinationStarted()

    // imePadding and navigationBarsPadding lift the column above the keyboard and the navigation
    // bar, keeping the button reachable while typing.
    Column(
        modifier = ((Modifier.padding(start = 16.dp)).imePadding()).navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.mfa_verify_sheet_title),
            color = Colors.Primary.getPrimary(),
            style = TextStyles.title
        )
        Spacer(Modifier.height(16.dp))
        Text(
            text = stringResource(R.string.mfa_verify_sheet_subtitle),
            color = Colors.Primary.getPrimaryDisabled(),
            style = TextStyles.subtitle1
        )
        Spacer(Modifier.height(46.dp))
        PinCodeComponent(
            enabled = true,
            onCodeChanged = actions::onCodeChanged,
            onDoneClicked = actions::verifyCode,
            otpCodeFlow = states.pinCode,
            otpErrorFlow = states.hasError
        )
        Spacer(Modifier.height(8.dp))
        val loading = states.loading.collectStateDestinationStarted()
        // Both this button and the keyboard's done action call verifyCode. The loading flag
        // switches the button to its progress indicator.
        ButtonWithLoadingIndicator(
            Modifier.fillMaxWidth().padding(horizontal = 32.dp),
            onClick = actions::verifyCode,
            loading = loading.value,
            text = stringResource(id = R.string.mfa_verify_sheet_action),
            enabled = codeComplete.value
        )
        Spacer(Modifier.height(30.dp))
    }
}

@Composable
fun TotpVerifyPinCodeSheetScreen(
    onCompletion: () -> Unit
) {
    val viewModel: TotpVerifyPinCodeViewModel = hiltViewModel()
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current
    // Messages show as a long toast. Errors pass through toErrorMessage with the current context
    // and then go to the snackbar.
    viewModel.messageEvents.collectDestinationResumed { message ->
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }
    viewModel.errorEvents.collectDestinationResumed { error ->
        snackbarHostState.showSnackbar(message = error.toErrorMessage(context))
    }
    // On success, control goes back to the caller through onCompletion.
    viewModel.successEvents.collectDestinationResumed { onCompletion() }
    // The constant key runs this block once when the screen enters composition. It clears the
    // code, the error and the completion flag, so values left in a reused view model don't carry
    // over.
    LaunchedEffect(null) {
        viewModel.codeComplete.value = false
        viewModel.hasError.value = false
        viewModel.pinCode.value = ""
    }

    Box(
        modifier = Modifier.background(Colors.Surface.getSurface(), RectangleShape)
    ) {
        // The same view model satisfies both the actions and the states parameters.
        TotpPinCodeVerificationContent(viewModel, viewModel)
        // The snackbar host is declared after the content inside the Box, so it draws on top of
        // it.
        StandardSnackbarHost(snackbarHostState)
    }
}

@Composable
fun PinCodeComponentPreview() {
    // The fake view model stands in for the Hilt one, so this preview needs no injection.
    val fakeViewModel = TotpVerifyPinCodeFakeViewModel()
    PinCodeComponent(
        enabled = true,
        onCodeChanged = fakeViewModel::onCodeChanged,
        onDoneClicked = {},
        otpCodeFlow = fakeViewModel.pinCode,
        otpErrorFlow = fakeViewModel.hasError
    )
}

@Composable
fun TotpVerifyPinCodePreview() {
    val fakeViewModel = TotpVerifyPinCodeFakeViewModel()
    // The content is rendered inside InLightAndDarkTheme.
    InLightAndDarkTheme {
        TotpPinCodeVerificationContent(fakeViewModel, fakeViewModel)
    }
}
