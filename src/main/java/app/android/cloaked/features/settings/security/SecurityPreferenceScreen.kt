/*
 * Builds the biometric app-lock settings screen: a scaffold with one toggle row whose state comes
 * from the view model's state flow, plus two dialogs. The view model emits one-shot events
 * (available, disabled, unsupported, dismiss, notEnrolled, prompt). The screen collects them while
 * resumed and turns them into a system biometric prompt, snackbars or dialogs. showBiometricPrompt
 * runs the prompt through the main activity and writes the outcome back through lockAppManager and
 * updateBiometricState, so the lock is enabled only after a successful authentication. Disabling
 * first passes through DisableBiometricsDialog, which either prompts again or disables directly
 * when no authenticator is available.
 */
package app.android.cloaked.features.settings.security

import androidx.compose.material3.ExperimentalMaterial3Api
import android.annotation.SuppressLint
import android.content.Context
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.biometrics.BiometricResultError
import app.android.cloaked.biometrics.BiometricsAvailability
import app.android.cloaked.biometrics.checkAvailability
import app.android.cloaked.biometrics.createBiometricPrompt
import app.android.cloaked.features.design.components.AppTopBar
import app.android.cloaked.features.design.components.DefaultSnackbar
import app.android.cloaked.features.design.components.LabelAndStatusIndicatorTextSettingsItem
import app.android.cloaked.features.design.components.StandardAlertDialog
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.navigation.ExternalDestination
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted
import app.android.cloaked.utils.ui.ext.findMainActivity

@OptIn(ExperimentalMaterial3Api::class)
@SuppressLint("UnusedMaterial3ScaffoldPaddingParameter")
@Composable
fun SecurityPreferenceScreen() {
    // The same view model instance is later passed as both state and actions to
    // SecuritySettingContent, so it has to implement SecurityPreferenceState and
    // SecurityPreferenceAction as well as expose the event streams used here.
    val settingsViewModel: SecurityPreferenceScreenViewModel =
            hiltViewModel<SecurityPreferenceScreenViewModel>()
    val context: Context = LocalContext.current
    val snackbarHostState: SnackbarHostState = remember { SnackbarHostState() }
    // Delegated with by, so every read of state below sees the latest emitted
    // SecuritySettingUiState and recomposes when it changes.
    val state: SecuritySettingUiState by
            settingsViewModel.state.collectStateDestinationStarted()

    // An availableEvent opens the prompt in enable mode (isAppLock = true). The app lock is
    // switched on only in the prompt's success callback, not here.
    settingsViewModel.availableEvent.collectDestinationResumed { showBiometricPrompt(context, settingsViewModel, true) }

    // The disabled and unsupported events show the identical snackbar text, so the user cannot
    // tell the two cases apart from the message.
    settingsViewModel.disabledEvent.collectDestinationResumed {
        snackbarHostState.showSnackbar(
                context.getString(R.string.biometrics_settings_biometric_security_snack_text),
        )
    }

    settingsViewModel.unsupportedEvent.collectDestinationResumed {
        snackbarHostState.showSnackbar(
                context.getString(R.string.biometrics_settings_biometric_security_snack_text),
        )
    }

    // Besides the view model, showBiometricPrompt also feeds dismissEvent when authentication
    // fails with an INCORRECT error.
    settingsViewModel.dismissEvent.collectDestinationResumed {
        snackbarHostState.showSnackbar(
                context.getString(R.string.generic_settings_biometeric_prompt_dismissed)
        )
    }

    // Only the top of contentPadding is applied to the content. Insets come from systemBarsPadding
    // on the scaffold itself, which is why the unused-padding lint is suppressed.
    Scaffold(
            modifier = Modifier
                    .background(Colors.Surface.surface)
                    .systemBarsPadding(),
            topBar = {
                AppTopBar(
                        modifier = Modifier.fillMaxWidth(),
                        title = state.biometricUiState.getPromptText(context),
                        onNavigationClick = settingsViewModel::onBack
                )
            },
            snackbarHost = { SnackbarHost(hostState = snackbarHostState, snackbar = DefaultSnackbar) },
            containerColor = Colors.Surface.surface
    ) { contentPadding ->
        Box(
                modifier = Modifier
                        .fillMaxSize()
                        .padding(top = contentPadding.calculateTopPadding())
        ) { SecuritySettingContent(state = settingsViewModel, actions = settingsViewModel) }
    }

    // Both dialogs sit outside the scaffold and keep their own visibility state and event
    // collection. Each one draws only while its flag is true.
    BiometricsEnrollmentDialog(settingsViewModel)
    DisableBiometricsDialog(settingsViewModel, context)
}

@Composable
fun BiometricsEnrollmentDialog(settingsViewModel: SecurityPreferenceScreenViewModel) {
    // rememberSaveable keeps an open dialog open across configuration changes. The flag is cleared
    // on every exit path: outside dismiss, cancel and confirm.
    val showDialog = rememberSaveable { mutableStateOf(false) }

    // Confirming leaves the app for the system enrollment screen. Nothing here re-checks
    // enrollment afterwards; that depends on the view model.
    settingsViewModel.notEnrolledEvent.collectDestinationResumed { showDialog.value = true }

    if (showDialog.value) {
        StandardAlertDialog(
                onDismissRequest = {
                    showDialog.value = false
                },
                confirmText = stringResource(R.string.dialog_confirm_enroll_biometrics_to_device),
                onConfirmButtonClicked = {
                    showDialog.value = false
                    settingsViewModel.navigator.navigateExternal(ExternalDestination.EnrollToBiometrics)
                },
                dismissText = stringResource(R.string.generic_dialog_cancel),
                onDismissButtonClicked = { showDialog.value = false },
                title = stringResource(R.string.generic_enroll_biometrics_methods_dialog_title),
                text = stringResource(R.string.biometrics_settings_biometric_security_no_enrolled_text)
        )
    }
}

@Composable
fun DisableBiometricsDialog(settingsViewModel: SecurityPreferenceScreenViewModel, context: Context) {
    val showDialog = rememberSaveable { mutableStateOf(false) }

    settingsViewModel.promptEvent.collectDestinationResumed { showDialog.value = true }

    // Availability is checked again each time the dialog is shown or hidden
    val enrollStatus =
            remember(key1 = showDialog.value) {
                // The authenticator mask is the same one showBiometricPrompt allows. AVAILABLE
                // here therefore means the prompt would be able to run.
                checkAvailability(
                        BiometricManager.Authenticators.BIOMETRIC_STRONG or BiometricManager.Authenticators.DEVICE_CREDENTIAL or BiometricManager.Authenticators.BIOMETRIC_WEAK,
                        context
                )
            }

    if (showDialog.value) {
        StandardAlertDialog(
                onDismissRequest = {
                    showDialog.value = false
                },
                confirmText = stringResource(R.string.dialog_confirm_enroll_biometrics_to_device),
                onConfirmButtonClicked = {
                    showDialog.value = false
                    when (enrollStatus) {
                        // With an authenticator available, turning the lock off requires a prompt
                        // in disable mode (isAppLock = false). If the prompt fails, the toggle is
                        // set back to enabled.
                        BiometricsAvailability.AVAILABLE -> {
                            showBiometricPrompt(context, settingsViewModel, false)
                        }

                        else -> {
                            // For any other availability result the lock is disabled immediately
                            // without a prompt, since the user could not authenticate anyway.
                            settingsViewModel.lockAppManager.disableAppLock()
                            settingsViewModel.updateBiometricState(false)
                        }
                    }
                },
                dismissText = stringResource(R.string.generic_settings_agree_and_continue_message),
                onDismissButtonClicked = {
                    showDialog.value = false
                },
                title = stringResource(R.string.generic_disable_biometrics_methods_dialog_title)
        )
    }
}

@Composable
fun SecuritySettingContent(state: SecurityPreferenceState, actions: SecurityPreferenceAction) {
    val scrollState = rememberScrollState()
    val context: Context = LocalContext.current
    val uiState: SecuritySettingUiState by state.state.collectStateDestinationStarted()

    Column(
            modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState)
                    .padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Spacer(modifier = Modifier.height(12.dp))

        Row(
                modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = stringResource(R.string.biometrics_settings_biometric_security_text),
                    color = Colors.Primary.primary,
                    style = TextStyles.subtitle1)
        }

        Spacer(modifier = Modifier.height(20.dp))

        // The checks run in order: fingerprint, then face, then a generic text. For example, if
        // both showFingerprint and face recognition are true, the fingerprint description wins.
        val desc = if (uiState.biometricUiState.showFingerprint) {
            context.resources.getString(R.string.biometrics_settings_biometric_security_fingerprint_description_state)
        } else if (uiState.biometricUiState.isFaceRecognitionShown()) {
            context.resources.getString(R.string.biometrics_settings_biometric_security_face_recognition_description_state)
        } else {
            context.resources.getString(R.string.biometrics_settings_biometric_security_unknown_biometrics_description_state)
        }
        // The row's onClick does nothing; only the status switch acts. Its new value goes to
        // onBiometricToggled together with the context.
        LabelAndStatusIndicatorTextSettingsItem(
                label = desc,
                onClick = {},
                onStatusChange = { actions.onBiometricToggled(it, context) },
                statusEnabled = uiState.biometricUiState.isBioChecked
        )
    }
}

/**
 * isAppLock selects the direction: true means enabling the lock, false means disabling it. On
 * success lockAppManager and the toggle are set to match. On error lockAppManager is left
 * untouched and the toggle is reset to !isAppLock, its value before the attempt. For example, a
 * failed enable sets it back to false.
 */
fun showBiometricPrompt(context: Context, viewModel: SecurityPreferenceScreenViewModel, isAppLock: Boolean) {
    @Suppress("SwallowedException")
    val biometricPrompt = context.findMainActivity()?.run {
        createBiometricPrompt(onSuccess = {
            if (isAppLock) {
                viewModel.lockAppManager.enableAppLock()
                viewModel.updateBiometricState(true)
            } else {
                viewModel.lockAppManager.disableAppLock()
                viewModel.updateBiometricState(false)
            }
        }, onError = { error ->
            viewModel.updateBiometricState(!isAppLock)
            if (error == BiometricResultError.INCORRECT) {
                // Only INCORRECT errors produce the dismissed snackbar. Every other error just
                // resets the toggle silently.
                viewModel.dismissEvent.offerSucceeded(Unit)
            }
        })
    }

    // No negative button is set. This fits the BiometricPrompt rule that a prompt allowing
    // DEVICE_CREDENTIAL must not have one. Turning confirmation off lets passive methods such as
    // face finish without an extra tap.
    val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(context.getString(R.string.biometrics_settings_biometric_security_dialog_title_description))
            .apply {
                // Enable mode gets both a subtitle and a description, while disable mode sets only
                // a subtitle.
                if (isAppLock) {
                    setSubtitle(context.getString(R.string.biometrics_settings_biometric_security_dialog_subtitle_text))
                    setDescription(context.getString(R.string.biometrics_settings_biometric_security_dialog_cancel_description))
                } else {
                    setSubtitle(context.getString(R.string.generic_biometric_security_dialog_cancel_description))
                }
            }
            .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG or BiometricManager.Authenticators.DEVICE_CREDENTIAL or BiometricManager.Authenticators.BIOMETRIC_WEAK)
            .setConfirmationRequired(false)
            .build()

    biometricPrompt?.authenticate(promptInfo)
}

@Preview
@Composable
private fun PreviewSecuritySettingContent() {
    // Previews the whole screen, including its view model lookup, in light and dark themes rather
    // than just SecuritySettingContent.
    InLightAndDarkTheme {
        SecurityPreferenceScreen()
    }
}
