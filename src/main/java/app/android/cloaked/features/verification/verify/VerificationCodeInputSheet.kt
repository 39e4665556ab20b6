/*
 * Bottom-sheet screen where the user enters a one-time code sent to an email address or phone
 * number. VerificationCodeInputSheetScreen gets a Hilt view model, asks it once to send a code for
 * the given flow data, and shows request errors in a snackbar. It passes that one view model as
 * both the actions and the states of VerificationContent. VerificationContent reads the view
 * model's flows as Compose state, sends code edits, submit taps and resend taps back to the
 * actions, and turns its one-shot event flows into the onVerified and onCloseClicked callbacks.
 * PinCodeComponent draws the code fields and an error line from two plain flows, so previews can
 * drive it with MutableStateFlow values.
 */
package app.android.cloaked.features.verification.verify

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.size
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.common.formatPhoneNumber
import app.android.cloaked.datasource.network.toErrorMessage
import app.android.cloaked.datasource.network.models.ColorPairs
import app.android.cloaked.features.activity.init.InitActivityInformationalSheetData
import app.android.cloaked.features.design.components.OTPTextFields
import app.android.cloaked.features.design.components.AppSnackbar
import app.android.cloaked.features.design.components.DynamicCircularImageButton
import app.android.cloaked.features.design.components.ButtonWithLoadingIndicator
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.design.themes.cloakedTheme
import app.android.cloaked.features.verification.ActivityInitVerificationFlowData
import app.android.cloaked.features.verification.VerificationFlowData
import app.android.cloaked.features.verification.VerificationProcessFlowType
import app.android.cloaked.features.verification.VerificationType
import app.android.cloaked.utils.ui.compose.PreviewContainer
import app.android.cloaked.utils.ui.compose.collectFlowActivityResumed
import app.android.cloaked.utils.ui.compose.collectStateActivityStarted
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted
import app.android.cloaked.utils.ui.compose.hideKeyboardOnTap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * closeSheet only hides the sheet. The flow data given to onVerified and onCloseClicked is read
 * from the view model when an event fires, not taken from the data parameter. onCloseClicked
 * defaults to doing nothing.
 */
@Composable
fun VerificationCodeInputSheetScreen(
    data: VerificationFlowData,
    closeSheet: () -> Unit,
    onVerified: (VerificationFlowData) -> Unit,
    onCloseClicked: (VerificationFlowData) -> Unit = {}
) {
    val viewModel = hiltViewModel<VerificationPinCodeViewModel>()

    // Keyed on Unit, so the send request runs once when the screen enters composition.
    // Recomposition does not repeat it, and passing a different data value later does not send
    // another code.
    LaunchedEffect(Unit) {
        viewModel.sendCodeFor(data)
    }

    cloakedTheme {
        // Add snackbar for network errors.
        val snackbarHostState = remember {
            SnackbarHostState()
        }
        val context = LocalContext.current
        // Errors are collected only while the activity is resumed. showSnackbar suspends until the
        // message is dismissed or times out.
        viewModel.requestErrors.collectFlowActivityResumed { error ->
            snackbarHostState.showSnackbar(
                error.toErrorMessage(context),
            )
        }
        // The Box stacks its children, and the SnackbarHost comes after the content, so snackbars
        // draw on top of the form at the bottom edge.
        Box(
            modifier = Modifier
                .background(Colors.Surface.surface)
        ) {
            // The same view model instance fills both the actions and the states roles.
            VerificationContent(
                actions = viewModel,
                states = viewModel,
                flow = data,
                closeSheet = closeSheet,
                onVerified = onVerified,
                onCloseClicked = onCloseClicked
            )
            SnackbarHost(
                snackbarHostState,
                Modifier
                    .align(Alignment.BottomCenter)
                    .navigationBarsPadding(),
                AppSnackbar
            )
        }
    }
}

/**
 * Actions and states come in as two parameters, so the preview can pass a fake object in place of
 * the Hilt view model.
 */
@Composable
private fun VerificationContent(
    actions: VerificationActions,
    states: VerificationStates,
    flow: VerificationFlowData,
    closeSheet: () -> Unit,
    onVerified: (VerificationFlowData) -> Unit,
    onCloseClicked: (VerificationFlowData) -> Unit
) {
    // isLoading only drives the spinner on the submit button.
    val isLoading by states.isVerifying.collectStateActivityStarted()

    // Hand the verified flow data back to the caller.
    states.errorEvents.collectFlowActivityResumed {
        // completedFlowData is read at the moment the event arrives, so it holds the view model's
        // latest data rather than the flow parameter.
        val data = actions.completedFlowData
        onVerified(data)
    }

    // Report the flow data, then dismiss and close the sheet.
    states.successEvents.collectFlowActivityResumed {
        val data = actions.summaryFlowData
        // The order is fixed: onCloseClicked gets the summary read before onDismiss runs, and
        // closeSheet runs last.
        onCloseClicked(data)
        actions.onDismiss()
        closeSheet()
    }
    // When this is true the resend link is replaced by the code-sent text.
    val isResending by states.resendEnabled.collectStateActivityStarted()
    // This value becomes the contact text shown by CodeSentView.
    val phoneEmail by states.codeInput.collectStateActivityStarted()

    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 14.dp)
            .hideKeyboardOnTap()
            .navigationBarsPadding(),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            VerifyTitle(flow.type)

            // This close path calls onDismiss and closeSheet only. Unlike the success event, it
            // never calls onCloseClicked, so the caller gets no flow data here.
            DynamicCircularImageButton(
                painterResource(R.drawable.phosphor_x),
                Modifier.size(32.dp),
                Modifier.size(15.dp),
                onClick = {
                    actions.onDismiss()
                    closeSheet()
                }
            )
        }
        Spacer(modifier = Modifier.height(28.dp))

        val destination = if (flow.emailEntity != null) {
            flow.emailEntity?.address ?: ""
        } else if (flow.phoneEntity != null) {
            val formattedPhone = flow.phoneEntity?.number?.formatPhoneNumber()
            formattedPhone ?: ""
        } else {
            ""
        }
        // destination is placed into the string resource's format argument.
        Text(
            text = stringResource(R.string.verify_your_account, destination),
            color = Colors.Primary.primary,
            style = TextStyles.bodyLarge
        )
        Spacer(modifier = Modifier.height(46.dp))

        // Code verification component
        PinCodeComponent(
            enabled = true,
            onCodeChanged = {
                actions.onCodeChanged(it)
            },
            onDoneClicked = {
                actions.onNextButtonClicked()
            },
            otpCodeFlow = states.verificationCode,
            otpErrorFlow = states.isSubmitting
        )

        Spacer(modifier = Modifier.height(8.dp))

        // The submit button's enabled flag comes straight from the isSending state.
        val isVerifying by states.isSending.collectStateActivityStarted()
        // The button and the keyboard Done action both call onNextButtonClicked, so every
        // submission goes through the same action.
        ButtonWithLoadingIndicator(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 32.dp),
            onClick = {
                actions.onNextButtonClicked()
            },
            enabled = isVerifying,
            text = stringResource(R.string.verify_your_phone_number),
            loading = isLoading
        )
        Spacer(modifier = Modifier.height(24.dp))

        // Send a new code button
        if (isResending) {
            CodeSentView(phoneEmail)
        } else {
            SendANewCode(flow.type) {
                actions.onResendCode()
            }
        }
        Spacer(modifier = Modifier.height(30.dp))
    }
}

/**
 * Only VerificationType.Email gets the email title; every other type, Text included, falls through
 * to the phone title.
 */
@Composable
private fun VerifyTitle(type: VerificationType) {
    val verificationTitle =
        when (type) {
            VerificationType.Email -> stringResource(R.string.email_verification_title)
            else -> stringResource(R.string.phone_verification_title)
        }
    Text(
        text = verificationTitle,
        color = Colors.Primary.primaryDisabled,
        style = TextStyles.overline
    )
}

/**
 * The label is chosen the same way as in VerifyTitle. Only the underlined second Text responds to
 * taps and calls onResend.
 */
@Composable
private fun SendANewCode(
    type: VerificationType,
    onResend: () -> Unit
) {
    val resendTitle =
        when (type) {
            VerificationType.Email -> stringResource(R.string.email_sent)
            else -> stringResource(R.string.text_sent)
        }
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center
    ) {
        Text(
            text = resendTitle,
            color = Colors.Primary.primary,
            style = TextStyles.hintMedium
        )
        Spacer(modifier = Modifier.width(2.dp))
        Text(
            modifier = Modifier
                .clickable {
                    onResend()
                },
            text = stringResource(R.string.send_a_new_code),
            color = Colors.Primary.primary,
            style = TextStyles.hintMedium.copy(textDecoration = TextDecoration.Underline)
        )
    }
}

/**
 * contact fills the format argument of the second, fainter text.
 */
@Composable
private fun CodeSentView(contact: String) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center
    ) {
        Text(
            text = stringResource(R.string.the_code_sent),
            color = Colors.Primary.primary,
            style = TextStyles.hintMedium
        )
        Spacer(modifier = Modifier.width(2.dp))
        Text(
            text = stringResource(R.string.code_sent, contact),
            color = Colors.Primary.primaryFaint,
            style = TextStyles.hintMedium
        )
    }
}

/**
 * Both flows are collected here with starting values of false and an empty string, so the first
 * frame shows empty fields with no error before either flow emits. The fixed 96dp height means
 * content below does not move when the error line appears.
 */
@Composable
fun PinCodeComponent(
    enabled: Boolean,
    onCodeChanged: (String) -> Unit,
    onDoneClicked: () -> Unit,
    otpCodeFlow: Flow<String>,
    otpErrorFlow: Flow<Boolean>
) {
    val isOtpError = collectStateDestinationStarted(otpErrorFlow, false).value
    val otpCodeValue = collectStateDestinationStarted(otpCodeFlow, "").value

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(96.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        OTPTextFields(
            currentOtpInput = otpCodeValue,
            isError = isOtpError,
            onOtpInputChanged = onCodeChanged,
            onDoneClicked = onDoneClicked
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Add error message when something went wrong.
        if (isOtpError) {
            Text(
                text = stringResource(R.string.incorrect_code_add_new),
                color = Colors.Alert.alert,
                style = TextStyles.bodyLarge
            )
        }
    }
}

/**
 * The flows are fixed. Typing reaches the fake's onCodeChanged, but otpCode is never updated, so
 * the fields keep showing the preview value.
 */
@Preview(showBackground = true)
@Composable
private fun PinCodeComponentPreview() {
    val viewModel = NewVerificationViewModelFake()
    val otpCode = MutableStateFlow("4432")
    val otpFlowError = MutableStateFlow(false)

    PinCodeComponent(
        enabled = true,
        onCodeChanged = {
            viewModel.onCodeChanged(it)
        },
        onDoneClicked = {},
        otpCodeFlow = otpCode,
        otpErrorFlow = otpFlowError
    )
}

@Preview(showBackground = true)
@Composable
private fun SendANewCodePreview() {
    // Both the resend link and the code-sent row are rendered, so each state can be checked in one
    // preview.
    SendANewCode(VerificationType.Text, {})
    CodeSentView("30")
}

@Preview(showBackground = true)
@Composable
private fun VerificationContentPreview() {
    // One fake object serves as both actions and states, as the view model does at runtime.
    val viewModel = NewVerificationViewModelFake()

    VerificationContent(
        actions = viewModel,
        states = viewModel,
        flow = ActivityInitVerificationFlowData(
            "hello@test.com",
            ColorPairs(0xFFFFFFFF.toInt(), 0xFFFFFFFF.toInt()),
            InitActivityInformationalSheetData.EMPTY,
            VerificationProcessFlowType.OTP,
            VerificationType.Email,
            null,
            null
        ),
        closeSheet = {},
        onVerified = {},
        onCloseClicked = {}
    )
}

@Preview(showBackground = true)
@Composable
private fun VerificationPreview() {
    // PreviewContainer wraps the content preview for display in the tool.
    PreviewContainer {
        VerificationContentPreview()
    }
}

@Preview(showBackground = true)
@Composable
private fun VerifyTitlePreview() {
    // Text is not Email, so this preview shows the phone title.
    VerifyTitle(VerificationType.Text)
}
