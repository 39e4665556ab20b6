/*
 * Renders a bottom sheet where the user enters an email address for a verification flow, with a
 * title and description that depend on which flow started it. EmailVerificationSheet obtains a
 * Hilt view model and passes it to EmailInputVerificationContent as both the actions and the
 * states, so that one object receives the user's input and supplies the observed flows. The view
 * model's error events become snackbar messages, while a true verification result is turned into
 * updated flow data and handed back through the onAddedNewContact callback. The two previews draw
 * the content with a fake view model and the full sheet with sample activity-init data.
 */
package app.android.cloaked.features.verification.email

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.datasource.network.toErrorMessage
import app.android.cloaked.datasource.network.models.ColorPairs
import app.android.cloaked.features.activity.init.InitActivityInformationalSheetData
import app.android.cloaked.features.design.components.AppSnackbar
import app.android.cloaked.features.design.components.FloatingLabelInputField
import app.android.cloaked.features.design.components.ButtonWithLoadingIndicator
import app.android.cloaked.features.design.components.DynamicCircularImageButton
import app.android.cloaked.features.design.themes.AppTheme
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.verification.ActivityInitVerificationFlowData
import app.android.cloaked.features.verification.AddSecurityEmailRecoveryVerificationFlowData
import app.android.cloaked.features.verification.CommunicationSettingsVerificationFlowData
import app.android.cloaked.features.verification.VerificationFlowData
import app.android.cloaked.features.verification.VerificationProcessFlowType
import app.android.cloaked.features.verification.VerificationType
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme
import app.android.cloaked.utils.ui.compose.collectAsStateDestinationStarted
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectSharedDestinationResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted
import app.android.cloaked.utils.ui.compose.sheetContentPadding
import app.android.cloaked.utils.ui.compose.sheetInsetsPadding

/**
 * Stateless body of the sheet: it reads every value from states and reports every user event to
 * actions, so it can be driven by the real view model or by the preview fake.
 */
@Composable
fun EmailInputVerificationContent(
    actions: EmailInputVerificationActions,
    states: EmailInputVerificationStates,
    data: VerificationFlowData,
    onClose: () -> Unit,
    onDataChanged: (VerificationFlowData) -> Unit
) {

    // May be null when no software keyboard controller is available, hence the safe call in the
    // back-button handler.
    val keyboardController = LocalSoftwareKeyboardController.current

    // Each flow is collected with an initial value, an empty email, no error text and submission
    // disabled, which is what the first frame shows before anything is emitted.
    val email by states.emailFlow.collectAsStateDestinationStarted("")
    val navigationEvents by states.navigationEvents.collectAsStateDestinationStarted("")
    val canSubmit by states.canSubmit.collectAsStateDestinationStarted(false)
    // Unlike the three above, this uses a collector that takes no initial value.
    val loading by states.loading.collectStateDestinationStarted()

    // Only true results act. The current data is passed through actions.withFlowData, and the
    // result goes to onDataChanged. False emissions are ignored.
    states.verificationState.collectSharedDestinationResumed {
        if (it) {
            val newData = actions.withFlowData(data)
            onDataChanged(newData)
        }
    }

    // Only the start edge gets the explicit 16dp. Horizontal spacing for the button is added on
    // the button itself.
    Column(
        modifier = Modifier
            .padding(
                start = 16.dp
            )
            .sheetInsetsPadding()
            .sheetContentPadding()
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(1f),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // The title follows the runtime type of data. Communication settings gives the
            // verification title, recovery-email setup gives the suggestive title, and any other
            // type, such as the activity-init data used in the previews, falls back to the generic
            // add-email title.
            Text(
                text = when(data) {
                    is CommunicationSettingsVerificationFlowData -> stringResource(R.string.email_verification_title)
                    is AddSecurityEmailRecoveryVerificationFlowData -> stringResource(R.string.email_verification_suggestive_title)
                    else ->   stringResource(R.string.add_email)
                },
                color = Colors.Primary.primaryActive,
                style = TextStyles.labelSmall,
            )

            // The back arrow hides the keyboard first, then calls actions.onContinue and only
            // after that closes the sheet through onClose. The keyboard is hidden so it does not
            // stay open once the sheet is gone.
            DynamicCircularImageButton(
                painterResource(R.drawable.ic_arrow_back),
                modifier = Modifier.size(32.dp),
                contentModifier = Modifier.size(15.dp),
                onClick = {
                    keyboardController?.hide()
                    actions.onContinue()
                    onClose()
                })
        }

        Spacer(modifier = Modifier.height(28.dp))

        // The description uses the same three-way choice on data as the title, so the two texts
        // always describe the same flow.
        Text(
            modifier = Modifier.fillMaxWidth(1f),
            text = when(data) {
                 is CommunicationSettingsVerificationFlowData -> stringResource(R.string.email_verification_subtitle)
                 is AddSecurityEmailRecoveryVerificationFlowData -> stringResource(R.string.recovery_settings_add_secondary_email_desc)
                 else ->   stringResource(R.string.add_email_desc)
            },
            color = Colors.Primary.primary,
            textAlign = TextAlign.Left,
            style = TextStyles.subtitle1,
        )

        Spacer(modifier = Modifier.height(24.dp))

        // Each keystroke goes straight to actions.onEmailChanged, and the field shows whatever the
        // view model emits back through emailFlow. The navigationEvents string is shown as the
        // field's error text. Pressing the keyboard's Next action calls onSubmit.
        FloatingLabelInputField(
            email,
            onValueChange = actions::onEmailChanged,
            modifier = Modifier.fillMaxWidth(1f),
            errorText = navigationEvents,
            label = stringResource(R.string.email),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
            keyboardActions = KeyboardActions(
                onNext = {
                    actions.onSubmit()
                }
            ),
            singleLine = true
        )

        Spacer(modifier = Modifier.height(32.dp))

        // Clicking the button calls addRecoveryEmail. It is disabled until canSubmit emits true,
        // and it shows a progress indicator while loading is true.
        ButtonWithLoadingIndicator(
            modifier = Modifier.fillMaxWidth(1f).padding(horizontal = 16.dp),
            onClick = actions::addRecoveryEmail,
            loading = loading,
            text = stringResource(R.string.skip_for_now),
            enabled = canSubmit
        )
    }
}

/**
 * Entry point for hosting the sheet. closeSheet is called from the back arrow, and
 * onAddedNewContact receives the flow data rebuilt after a successful verification.
 */
@Composable
fun EmailVerificationSheet(
    data: VerificationFlowData,
    closeSheet: () -> Unit,
    onAddedNewContact: (VerificationFlowData) -> Unit
) {
    // The view model must implement both EmailInputVerificationActions and
    // EmailInputVerificationStates, because it is passed in both roles below.
    val viewModel = hiltViewModel<EmailInputVerificationViewModel>()
    AppTheme {
        // Remembered so the same host, and any snackbar it is showing, survives recomposition.
        val snackbarHostState = remember { SnackbarHostState() }
        val context = LocalContext.current
        // Each error is turned into a message using the current context and then shown.
        // showSnackbar suspends until the snackbar is dismissed, so errors arriving close together
        // are shown one after another rather than at the same moment.
        viewModel.errorEvents.collectDestinationResumed {
            val errorMessage = it.toErrorMessage(context)
            snackbarHostState.showSnackbar(errorMessage)
        }
        Box(
            modifier = Modifier
                .background(color = Colors.Surface.surface, shape = RectangleShape)
        ) {
            EmailInputVerificationContent(
                viewModel,
                viewModel,
                data,
                closeSheet,
                onAddedNewContact
            )
            // Declared after the content so it draws on top. It is pinned to the bottom centre
            // with navigation-bar and sheet-inset padding so it stays above the system navigation
            // area.
            SnackbarHost(
                snackbarHostState,
                (Modifier.align(
                        Alignment.BottomCenter
                    )).navigationBarsPadding().sheetInsetsPadding(),
                AppSnackbar
            )
        }
    }

}

@Composable
@Preview
fun EmailInputVerificationContentPreview() {
    // The fake stands in for both roles, just as the real view model does in
    // EmailVerificationSheet.
    val viewModel = InputEmailVerificationViewModelFake()
    EmailInputVerificationContent(
        viewModel, viewModel,
        ActivityInitVerificationFlowData(
            cloakedContactData = "preview.user@test.example",
            colorPairs = ColorPairs(-1, -1),
            initActivityData = InitActivityInformationalSheetData.EMPTY,
            flow = VerificationProcessFlowType.OTP,
            type = VerificationType.Email
        ), {}, {})
}

@Composable
@Preview
fun EmailVerificationSheetPreview() {
    // This preview renders the whole sheet, including the Hilt view model lookup and snackbar
    // host, inside InLightAndDarkTheme.
    InLightAndDarkTheme {
        EmailVerificationSheet(ActivityInitVerificationFlowData(
            cloakedContactData = "preview.user@test.example",
            colorPairs = ColorPairs(-1, -1),
            initActivityData = InitActivityInformationalSheetData.EMPTY,
            flow = VerificationProcessFlowType.OTP,
            type = VerificationType.Email
        ), {},{})
    }

}
