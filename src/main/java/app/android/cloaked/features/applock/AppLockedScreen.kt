/*
 * Shows the lock screen and drives biometric unlocking through a one-off event flow on the view
 * model. Each time biometricSuccessEvents emits while the activity is resumed, the collector
 * builds a prompt on the main activity and starts authentication. A successful prompt calls
 * onBiometricUnlocked. The Use biometrics button feeds the same flow, so the prompt can be opened
 * again after it is dismissed. AppLockedContent draws only from the view model's state flows and
 * sends input to its actions, switching between biometrics and the password field by
 * showMasterPassword.
 */
package app.android.cloaked.features.applock

import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK
import androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL
import androidx.biometric.BiometricPrompt.PromptInfo
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.biometrics.createBiometricPrompt
import app.android.cloaked.features.design.components.BasicInputField
import app.android.cloaked.features.design.components.PrimaryButton
import app.android.cloaked.features.design.components.TextOnlyButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.utils.ui.compose.collectAsLifecycleState
import app.android.cloaked.utils.ui.compose.collectFlowActivityResumed
import app.android.cloaked.utils.ui.ext.findMainActivity

/**
 * The screen MainNavigation lays over the app while it is locked: the biometric prompt, or the
 * master password when no prompt can be shown or the user switches to it, and log out.
 */
@Composable
fun AppLockedScreen() {
    val viewModel: AppLockedViewModel = hiltViewModel()
    val context = LocalContext.current

    // The view model asks for the prompt on appearing, when the device offers one. The screen
    // lies over the nav host, outside any destination, so it follows the activity's lifecycle.
    viewModel.biometricSuccessEvents.collectFlowActivityResumed {
        // When findMainActivity gives null, no prompt is built and the event passes without
        // effect.
        val prompt = context.findMainActivity()?.createBiometricPrompt(
            onSuccess = viewModel::onBiometricUnlocked,
            // A failed or cancelled prompt leaves the screen as it is: the user may try again or
            // switch to the master password.
            onError = {}
        )
        prompt?.authenticate(PromptInfo.Builder().apply {
            setTitle(context.getString(R.string.app_authentication_title))
            setSubtitle(context.getString(R.string.app_authentication_subtitle))
            // The flags are OR-ed, so either a biometric or the device screen lock can pass. No
            // negative button is set, which AndroidX requires whenever DEVICE_CREDENTIAL is
            // allowed.
            setAllowedAuthenticators(BIOMETRIC_WEAK or DEVICE_CREDENTIAL)
            // Passive biometrics such as face unlock finish without an extra confirm tap.
            setConfirmationRequired(false)
        }.build())
    }
    // Keyed on Unit, this runs once each time the screen enters composition, not on recomposition.
    LaunchedEffect(Unit) {
        viewModel.onScreenAppeared()
    }

    // The view model serves as both the state and the actions. The biometrics button only re-emits
    // into the event flow, and the collector above turns that emission into a prompt.
    AppLockedContent(
        state = viewModel,
        actions = viewModel,
        onUseBiometrics = { viewModel.biometricSuccessEvents.offerSucceeded(Unit) }
    )
}

@Composable
fun AppLockedContent(
    state: AppLockedViewModelState,
    actions: AppLockedViewModelAction,
    onUseBiometrics: () -> Unit,
) {
    // All three flows are read as lifecycle-aware State, so any change recomposes the whole
    // column.
    val uiState by state.appLockUiState.collectAsLifecycleState()
    val passwordInput by state.passwordInput.collectAsLifecycleState()
    val passwordError by state.masterPasswordError.collectAsLifecycleState()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.Surface.surface)
            .systemBarsPadding()
            .padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.app_authentication_title),
            color = Colors.Primary.getPrimary(),
            style = TextStyles.title
        )
        Spacer(modifier = Modifier.height(24.dp))
        // showMasterPassword picks the mode: the password field with Continue, or the biometrics
        // button with the switch to the password.
        if (uiState.showMasterPassword) {
            BasicInputField(
                value = passwordInput,
                onValueChange = actions::onPasswordChanged,
                placeholder = stringResource(R.string.authentication_input_password),
                errorText = if (passwordError) {
                    stringResource(R.string.account_security_bottom_sheet_disable_wrong_password_error_label)
                } else {
                    ""
                },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(onDone = { actions.unlockByMasterPassword() }),
                visualTransformation = PasswordVisualTransformation(),
                requestFocus = true,
            )
            Spacer(modifier = Modifier.height(16.dp))
            // Continue stays disabled until something is typed. The keyboard Done action calls the
            // same unlock without that check.
            PrimaryButton(
                text = stringResource(R.string.common_action_continue),
                onClick = actions::unlockByMasterPassword,
                modifier = Modifier.fillMaxWidth(),
                enabled = passwordInput.isNotEmpty()
            )
        } else {
            PrimaryButton(
                text = stringResource(R.string.login_biometrics_modal_use_biometrics_button_title),
                onClick = onUseBiometrics,
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(modifier = Modifier.height(12.dp))
            // Moves to password mode through the view model, which then flips showMasterPassword.
            TextOnlyButton(
                text = stringResource(R.string.login_biometrics_modal_use_passcode_button_title),
                onClick = actions::toggleMasterPassword
            )
        }
        Spacer(modifier = Modifier.height(12.dp))
        // Log out is offered in both modes.
        TextOnlyButton(
            text = stringResource(R.string.drawer_log_out),
            onClick = actions::performLogout
        )
    }
}
