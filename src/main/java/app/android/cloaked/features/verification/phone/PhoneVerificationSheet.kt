/*
 * Shows a bottom sheet where the user enters a phone number for a verification flow. The view
 * model comes from Hilt and is passed to the private content composable twice, once as its actions
 * and once as its states. Error events from the view model are turned into messages and shown in a
 * snackbar. When a verification result of true arrives, the flow data is run through
 * actions.onFlowDataUpdated and the result is handed to onAddedNewContact. The titles depend on
 * whether the flow data is CommunicationSettingsVerificationFlowData, and the previews drive the
 * same content with a fake view model.
 */
package app.android.cloaked.features.verification.phone

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.datasource.network.models.ColorPairs
import app.android.cloaked.datasource.network.toErrorMessage
import app.android.cloaked.features.activity.init.InitActivityInformationalSheetData
import app.android.cloaked.features.design.components.AppSnackbar
import app.android.cloaked.features.design.components.FloatingLabelPhoneNumberField
import app.android.cloaked.features.design.components.ButtonWithLoadingIndicator
import app.android.cloaked.features.design.components.DynamicCircularImageButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.design.themes.appTheme
import app.android.cloaked.features.verification.ActivityInitVerificationFlowData
import app.android.cloaked.features.verification.CommunicationSettingsVerificationFlowData
import app.android.cloaked.features.verification.VerificationFlowData
import app.android.cloaked.features.verification.VerificationProcessFlowType
import app.android.cloaked.features.verification.VerificationType
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme
import app.android.cloaked.utils.ui.compose.collectAsStateDestinationStarted
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

/**
 * Entry point for the sheet: gets the view model, wraps everything in appTheme and stacks the
 * input content and a snackbar host inside one Box. closeSheet is called only from the content's
 * close button.
 */
@Composable
fun PhoneVerificationSheet(
    data: VerificationFlowData,
    closeSheet: () -> Unit,
    onAddedNewContact: (VerificationFlowData) -> Unit,
) {
    val viewModel = hiltViewModel<PhoneInputVerificationViewModel>()
    appTheme {
        // remember keeps one SnackbarHostState across recompositions, so a snackbar that is
        // showing is not dropped when the sheet recomposes.
        val snackbarHostState = remember { SnackbarHostState() }
        // The context is read here, in composable scope, because LocalContext cannot be read
        // inside the collector lambda that needs it for toErrorMessage.
        val ctx = LocalContext.current
        // Each error event becomes a message through toErrorMessage and is shown in the snackbar.
        // showSnackbar suspends until that snackbar is dismissed or times out.
        collectDestinationResumed(viewModel.errorEvents) { data ->
            snackbarHostState.showSnackbar(data.toErrorMessage(ctx))
        }
        Box(
            Modifier
                .background(Colors.Surface.surface, RectangleShape)
        ) {
            // The view model implements both PhoneInputVerificationActions and
            // PhoneInputVerificationStates, so the same instance fills both parameters.
            PhoneInputVerificationContent(
                viewModel,
                viewModel,
                data,
                {
                    closeSheet()
                },
                onAddedNewContact
            )
            // The host is declared after the content in the Box, so it draws on top of it, aligned
            // to the bottom edge and stretched to full width.
            SnackbarHost(
                hostState = snackbarHostState,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .minimumInteractiveComponentSize(),
                snackbar = AppSnackbar
            )
        }
    }
}

/**
 * A Composable function that displays a phone number input field along with a button to submit it.
 *
 * @param states An object that declares the states of the screen and provide the phone input information to the UI within
 * the composable context.
 * @param onClose A lambda function that is invoked when the close button is tapped.
 * @param onAddedNewContact A lambda function that is invoked with the updated [VerificationFlowData]
 * once a successful verification result is received.
 */

@Composable
private fun PhoneInputVerificationContent(
    actions: PhoneInputVerificationActions,
    states: PhoneInputVerificationStates,
    data: VerificationFlowData,
    onClose: () -> Unit,
    onAddedNewContact: (VerificationFlowData) -> Unit,
) {
    // Each state flow becomes Compose state through the destination-scoped helpers, and any new
    // value recomposes the parts that read it.
    val errorMessage by states.errorMessage.collectStateDestinationStarted()
    val phoneNumber by states.phoneNumber.collectStateDestinationStarted()
    // Unlike the other states, isLoading is collected with an explicit initial value of false, so
    // the button shows no spinner until the flow emits.
    val isLoading by states.isLoading.collectAsStateDestinationStarted(false)
    val isPhoneValid by states.isPhoneValid.collectStateDestinationStarted()

    // Only a true result does anything: the current flow data is passed through onFlowDataUpdated,
    // and the returned copy goes to onAddedNewContact. A false result is ignored here.
    collectDestinationResumed(states.verificationResults) { isSuccess ->
        if (isSuccess) {
            onAddedNewContact(actions.onFlowDataUpdated(data))
        }
    }

    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 14.dp)
            .minimumInteractiveComponentSize()
            .fillMaxWidth()
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // For CommunicationSettingsVerificationFlowData the header uses the email-input action
            // title. Any other flow data, such as the ActivityInitVerificationFlowData in the
            // preview, uses the add-phone label.
            Text(
                text = when (data) {
                    is CommunicationSettingsVerificationFlowData -> stringResource(R.string.activity_email_input_action_title)
                    else -> stringResource(R.string.activity_init_add_phone_sheet_label)
                }, color = Colors.Primary.primaryActive, style = TextStyles.labelSmall
            )
            DynamicCircularImageButton(
                painter = painterResource(R.drawable.ic_close),
                onClick = onClose,
                modifier = Modifier.size(32.dp),
                contentModifier = Modifier.size(15.dp)
            )
        }
        Spacer(modifier = Modifier.height(28.dp))
        Text(
            text = when (data) {
                is CommunicationSettingsVerificationFlowData -> stringResource(R.string.activity_email_input_verification_title)
                else -> stringResource(R.string.activity_init_phone_verification_page_title_v2)
            },
            modifier = Modifier.fillMaxWidth(),
            color = Colors.Primary.primary,
            textAlign = TextAlign.Left,
            style = TextStyles.subtitle1
        )
        Spacer(modifier = Modifier.height(24.dp))
        // The field shows phoneNumber.number and sends every change to onPhoneNumberSubmitted. The
        // Done key on the keyboard calls the same onBack action as the Next button below.
        // resendEvents is handed to the field as its flow.
        FloatingLabelPhoneNumberField(
            modifier = Modifier.fillMaxWidth(),
            value = phoneNumber.number,
            onStateChanged = { newData ->
                actions.onPhoneNumberSubmitted(newData)
            },
            flow = states.resendEvents,
            requestFocus = true,
            onDone = { actions.onBack() },
            errorText = errorMessage,
            label = stringResource(R.string.activity_init_phone_input_label),
            imeAction = ImeAction.Done
        )

        Spacer(
            modifier = Modifier
                .height(32.dp)
        )

        // The button stays disabled until isPhoneValid is true, and it shows a loading indicator
        // while isLoading is true. Tapping it calls actions.onBack.
        ButtonWithLoadingIndicator(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            onClick = { actions.onBack() },
            text = stringResource(R.string.label_button_next),
            loading = isLoading,
            enabled = isPhoneValid
        )
    }
}

/**
 * Renders the content with PhoneInputVerificationViewModelFake and sample
 * ActivityInitVerificationFlowData. Because that data is not
 * CommunicationSettingsVerificationFlowData, the phone-specific titles appear.
 */
@Preview
@Composable
fun PhoneInputVerificationContentPreview() {
    val viewModel = PhoneInputVerificationViewModelFake()
    PhoneInputVerificationContent(viewModel,
        viewModel,
        ActivityInitVerificationFlowData(
            "+15055550123",
            ColorPairs(Color.White.toArgb(), Color.White.toArgb()),
            InitActivityInformationalSheetData.EMPTY,
            VerificationProcessFlowType.OTP,
            VerificationType.Text,
            null,
            null
        ),
        {},
        {})
}

/**
 * Wraps the content preview in InLightAndDarkTheme so it is rendered in both light and dark
 * themes.
 */
@Preview
@Composable
fun PhoneVerificationSheetPreview() {
    InLightAndDarkTheme {
        PhoneInputVerificationContentPreview()
    }
}
