/*
 * Shows the screen where the user confirms their current password, either by typing it or through
 * a strong biometric prompt offered as soon as the screen opens. RecoveryKeyVerifyPasswordUi is
 * the stateful entry point: it gets the Hilt view model, turns its three one-off event flows and
 * its disabled state into snackbars on one shared host, and passes the collected UiState down.
 * RecoveryKeyVerifyPasswordContent and everything below it are stateless. They render only from
 * RecoveryKeyVerifyPasswordUiState and send typing, back and continue taps through
 * RecoveryKeyVerifyPasswordActions, so the preview can drive them with a fake.
 */
package app.android.cloaked.features.settings.account.recoverykey.verifypassword

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricPrompt
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.biometrics.BiometricsAvailability
import app.android.cloaked.biometrics.checkAvailability
import app.android.cloaked.biometrics.createBiometricPrompt
import app.android.cloaked.datasource.network.toErrorMessage
import app.android.cloaked.features.design.components.FloatingLabelInputField
import app.android.cloaked.features.design.components.PasswordVisibilityTrailingIcon
import app.android.cloaked.features.design.components.ProgressDialogWithFlow
import app.android.cloaked.features.design.components.AppTopBar
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.components.buttonColors
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.design.themes.cloakedTheme
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted
import app.android.cloaked.utils.ui.ext.findMainActivity
import kotlinx.coroutines.flow.MutableSharedFlow

@Composable
fun RecoveryKeyVerifyPasswordUi() {
    val viewModel = hiltViewModel<RecoveryKeyVerifyPasswordViewModel>()
    val context = LocalContext.current
    // Offers biometric verification right away when strong biometrics are available
    LaunchedEffect(Unit) {
        // Any result other than AVAILABLE returns before a prompt is built, which leaves typing
        // the password as the only path.
        if (checkAvailability(BIOMETRIC_STRONG, context) != BiometricsAvailability.AVAILABLE) {
            return@LaunchedEffect
        }
        // If no main activity is found, no prompt is shown and nothing is reported; the screen
        // simply waits for a typed password.
        context.findMainActivity()?.let { mainActivity ->
            val biometricPrompt = mainActivity.createBiometricPrompt(
                onSuccess = viewModel::onBiometricsAuthenticationSuccess,
                onError = viewModel::onBiometricsAuthenticationError
            )

            // BiometricPrompt requires negative button text whenever device credentials are not
            // among the allowed authenticators, and build() throws without it, so the cancel label
            // is mandatory here.
            val promptInfo = BiometricPrompt.PromptInfo.Builder()
                .setTitle(context.getString(R.string.title_biometric_authentication))
                .setSubtitle(context.getString(R.string.message_prompt))
                .setAllowedAuthenticators(BIOMETRIC_STRONG)
                .setNegativeButtonText(context.getString(R.string.action_Cancel))
                .build()

            // The outcome arrives later through the two view model callbacks passed above. Because
            // the effect is keyed on Unit, recomposition does not start it again; only a fresh
            // composition does.
            biometricPrompt.authenticate(promptInfo)
        }
    }

    // A single host is shared by the three event collectors, the disabled-state effect and the
    // Scaffold. Its showSnackbar calls wait their turn, so simultaneous events are shown one after
    // another rather than overwriting each other.
    val snackbarHostState = remember { SnackbarHostState() }

    viewModel.requestErrorEvents.collectDestinationResumed { error ->
        val errorMessage = error.toErrorMessage(context)
        snackbarHostState.showSnackbar(errorMessage)
    }
    // The event's value is ignored; every emission shows the same fixed message.
    viewModel.canNotVerifyEvents.collectDestinationResumed {
        snackbarHostState.showSnackbar(context.getString(R.string.can_not_verify_text))
    }
    viewModel.unitEvents.collectDestinationResumed {
        snackbarHostState.showSnackbar(context.getString(R.string.title_incorrect_biometric_authentication))
    }

    // The .value reads below are what trigger recomposition and restart the keyed effect when the
    // state changes.
    val uiState = viewModel.uiState.collectStateDestinationStarted()

    // Keeps an indefinite snackbar up while the view is disabled
    LaunchedEffect(uiState.value.disableView) {
        if (uiState.value.disableView) {
            snackbarHostState.showSnackbar(
                message = context.getString(R.string.traffic_error_text),
                duration = SnackbarDuration.Indefinite
            )
        } else {
            // This dismisses whatever snackbar is current, including an error event's message, not
            // only the traffic one.
            snackbarHostState.currentSnackbarData?.dismiss()
        }
    }

    // The view model itself is passed as the actions, so it has to implement
    // RecoveryKeyVerifyPasswordActions.
    RecoveryKeyVerifyPasswordContent(
        snackbarHostState = snackbarHostState,
        actions = viewModel,
        uiState = uiState.value
    )

    ProgressDialogWithFlow(viewModel.isLoading)
}

/**
 * The opt-in covers the Material 3 Scaffold API. All data arrives through parameters, so nothing
 * here reads the view model directly.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RecoveryKeyVerifyPasswordContent(
    snackbarHostState: SnackbarHostState,
    actions: RecoveryKeyVerifyPasswordActions,
    uiState: RecoveryKeyVerifyPasswordUiState,
) {
    Scaffold(
        modifier = Modifier
            .background(color = Colors.Surface.surface)
            .systemBarsPadding(),
        topBar = {
            AppTopBar(
                modifier = Modifier.fillMaxWidth(),
                title = stringResource(id = R.string.verify_your_password),
                onNavigationClick = actions::onBackClicked
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        content = { innerPadding ->
            Box(
                Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
            ) {
                DownloadRecoveryKeyView(uiState, actions)
            }
        },
        containerColor = Colors.Surface.surface,
    )
}

@Composable
fun DownloadRecoveryKeyView(
    uiState: RecoveryKeyVerifyPasswordUiState,
    actions: RecoveryKeyVerifyPasswordActions,
) {
    Column(
        modifier = Modifier.padding(24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        Text(
            text = stringResource(R.string.verify_password_details),
            modifier = Modifier.fillMaxWidth(),
            color = Colors.Primary.primaryDisabled,
            style = TextStyles.subtitle1
        )
        Spacer(modifier = Modifier.height(24.dp))
        PasswordInput(uiState, actions::onPasswordChanged)
        Spacer(modifier = Modifier.height(32.dp))
        // Whether the button is enabled comes entirely from canContinue as computed in the
        // UiState.
        ContinueButton(
            enabled = uiState.canContinue,
            onClick = actions::onContinueButtonClicked
        )
    }
}

@Composable
private fun PasswordInput(
    state: RecoveryKeyVerifyPasswordUiState,
    onPasswordChanged: (String) -> Unit
) {
    val focusManager = LocalFocusManager.current
    // Visibility is local UI state rather than view model state. It starts hidden and
    // rememberSaveable keeps it across configuration changes.
    var isPasswordVisible by rememberSaveable { mutableStateOf(false) }

    // An empty string means no error. The trailing icon's isError flag below is derived from that
    // same emptiness, so both stay in step.
    val error = when (state.showWrongPasswordError) {
        true -> stringResource(R.string.password_invalid_text)
        else -> ""
    }

    // The field is disabled while disableView is true, matching the indefinite snackbar shown by
    // RecoveryKeyVerifyPasswordUi.
    FloatingLabelInputField(
        value = state.currentPasswordInput,
        onValueChange = onPasswordChanged,
        modifier = Modifier.fillMaxWidth(),
        enabled = !state.disableView,
        errorText = error,
        label = stringResource(R.string.enter_current_password),
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Password,
            imeAction = ImeAction.Done,
        ),
        keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
        visualTransformation = if (isPasswordVisible) VisualTransformation.None else PasswordVisualTransformation(),
        trailingIcon = {
            PasswordVisibilityTrailingIcon(
                onVisibilityToggled = { isPasswordVisible = !isPasswordVisible },
                passwordVisible = isPasswordVisible,
                isError = error.isNotEmpty()
            )
        }
    )
}

/**
 * Expression body: the composable returns whatever PrimaryStyleButton returns.
 */
@Composable
private fun ContinueButton(
    enabled: Boolean,
    onClick: () -> Unit
) =
    PrimaryStyleButton(
        text = stringResource(R.string.action_continue),
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        enabled = enabled,
        colors = buttonColors(
            containerColor = Colors.Primary.primary,
            disabledContainerColor = Colors.Primary.primary(true),
        )
    )

@Composable
@Preview
private fun RecoveryKeyVerifyPasswordPreview() {
    // The preview sets disableView to true, so it shows the input field disabled. No snackbar
    // appears because only RecoveryKeyVerifyPasswordUi shows snackbars, and the preview renders
    // the content directly with a fresh host.
    cloakedTheme {
        RecoveryKeyVerifyPasswordContent(
            snackbarHostState = SnackbarHostState(),
            actions = FakeRecoveryKeyVerifyPasswordViewModel(),
            uiState = RecoveryKeyVerifyPasswordUiState(
                currentPasswordInput = "",
                showWrongPasswordError = false,
                showDownloadAgain = false,
                disableView = true,
            )
        )
    }
}
