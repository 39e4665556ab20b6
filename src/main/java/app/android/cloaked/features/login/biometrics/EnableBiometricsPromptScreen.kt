/*
 * Shows a full-screen prompt that invites the user to turn on app lock with biometrics or the
 * device credential. Tapping the primary button puts true into the view model's uiEvents. A
 * LaunchedEffect collects that flow, builds a BiometricPrompt on the main activity and starts
 * authentication. On success, app lock is enabled and the screen goes back. On error, the user is
 * sent to enrollment, cancellation is ignored, or a toast is shown and the screen goes back. The
 * icon, title and subtitle each call the provider's getBiometricsType separately and branch on its
 * ordinal.
 */
package app.android.cloaked.features.login.biometrics

import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK
import androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL
import androidx.biometric.BiometricPrompt.PromptInfo
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.biometrics.BiometricResultError
import app.android.cloaked.biometrics.createBiometricPrompt
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.components.SecondaryStackedButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.navigation.ExternalDestination
import app.android.cloaked.utils.ui.compose.BackPressHandler
import app.android.cloaked.utils.ui.ext.findMainActivity
import app.android.cloaked.utils.ui.ext.showToast

/**
 * Takes no parameters and gets its view model through hiltViewModel, so it must be hosted where
 * Hilt can supply a ViewModelStoreOwner.
 */
@Composable
fun EnableBiometricsPromptScreen() {
    val model: EnableBiometricsPromptViewModel = hiltViewModel()
    // Despite the name, this is the composition's Context. String lookups and toasts use it
    // directly, while findMainActivity resolves the activity from it when the prompt is built.
    val mainActivity = LocalContext.current
    // Keyed on Unit, so one collector starts when the screen enters composition and is cancelled
    // when it leaves.
    LaunchedEffect(Unit) {
        // A false value is collected but does nothing. Only true starts authentication.
        model.uiEvents.collect { enableBiometrics ->
            if(enableBiometrics) {
                // If no main activity is found, this is null and the safe call below skips
                // authenticate, so the button tap has no visible effect.
                val biometricPrompt = mainActivity.findMainActivity()?.createBiometricPrompt(
                    onSuccess = {
                        model.lockAppManager.enableAppLock()
                        model.navigator.navigateBack(null)
                    },
                    onError = { error ->
                        when(error) {
                            // The screen stays open after this, so the user can tap the button
                            // again after returning from enrollment.
                            BiometricResultError.NO_BIOMETRIC_SETUP ->model.navigator.navigateExternal(ExternalDestination.EnrollToBiometrics)
                            BiometricResultError.CANCEL -> {} // Nothing to do here
                            else -> {
                                // Any other error shows a generic toast and leaves the screen
                                // without enabling app lock.
                                mainActivity.getString(R.string.general_smth_went_wrong).showToast(mainActivity)
                                model.navigator.navigateBack(null)
                            }
                        }
                    }
                )
                biometricPrompt?.authenticate(PromptInfo.Builder().apply {
                    setTitle(mainActivity.getString(R.string.app_authentication_title))
                    setSubtitle(mainActivity.getString(R.string.app_authentication_subtitle))
                    setDescription(mainActivity.getString(R.string.app_authentication_negative_button))
                    // Allowing DEVICE_CREDENTIAL means no negative button text may be set, because
                    // androidx.biometric rejects that combination when the prompt info is built.
                    setAllowedAuthenticators(BIOMETRIC_WEAK or DEVICE_CREDENTIAL)
                    // Passive biometrics such as face can succeed without an extra confirm tap.
                    setConfirmationRequired(false)
                }.build())
            }
        }
    }

    // System back leaves without enabling app lock, the same as the secondary button.
    BackPressHandler(enabled = true) {
        model.navigator.navigateBack(null)
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.Surface.surface)
            .padding(horizontal = 24.dp)
            .systemBarsPadding(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Branches follow the BiometricsType entry order
        val icon =
            when (model.biometricsTypeProvider.getBiometricsType().ordinal) {
                // Raw integers are passed to painterResource as drawable ids. Ordinal 0 and every
                // unmatched ordinal (3, 4, or above 5) share one id, and ordinals 1 and 2 share
                // another.
                0 -> 2131231187
                1,
                2 -> 2131231186
                5 -> 2131231185
                else -> 2131231187
            }
        Spacer(modifier = Modifier.height(48.dp))
        // The content description is empty. weight(1f) lets the image fill the leftover height
        // together with the 0.2f spacer below.
        Image(painterResource(icon), "", modifier = Modifier
            .fillMaxWidth()
            .weight(1f)
        )
        Text(
            text =  stringResource(
                when (model.biometricsTypeProvider.getBiometricsType().ordinal) {
                    // Ordinal 0 uses a raw string id, while unmatched ordinals use the generic
                    // biometrics title.
                    0 -> 2131951992
                    1,
                    2 -> R.string.login_enable_biometrics_prompt_title_face_id
                    5 -> R.string.login_enable_biometrics_prompt_title_fingerprint
                    else -> R.string.login_enable_biometrics_prompt_title_biometrics
                }
            ),
            color = Colors.Primary.primary,
            textAlign = TextAlign.Center,
            style = TextStyles.headlineMedium
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text =  stringResource(
                    when (model.biometricsTypeProvider.getBiometricsType().ordinal) {
                        // Same ordinal mapping as the title, with a raw id for ordinal 0.
                        0 -> 2131951996
                        1,
                        2 -> R.string.login_enable_biometrics_prompt_subtitle_face_id
                        5 -> R.string.login_enable_biometrics_prompt_subtitle_fingerprint
                        else -> R.string.login_enable_biometrics_prompt_subtitle_biometrics
                    }
                ),
            color = Colors.Primary.primary,
            textAlign = TextAlign.Center,
            style = TextStyles.subtitle1
        )
        // The leftover column height is split 1 : 5 between this spacer and the image.
        Spacer(modifier = Modifier.weight(0.2f))
        PrimaryStyleButton(
            stringResource(R.string.login_biometrics_modal_use_biometrics_button_title),
            {
                        // Only puts the event into the flow. The prompt itself is started by the
                        // LaunchedEffect collector.
                        model.uiEvents.offerSucceeded(true)
            },
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(modifier = Modifier.height(8.dp))
        SecondaryStackedButton(
            text = stringResource(R.string.login_biometrics_modal_use_passcode_button_title)
        ) {
            // Leaves without enabling app lock.
            model.navigator.navigateBack(null)
        }
        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * Renders the real screen composable, including its hiltViewModel lookup.
 */
@Preview
@Composable
fun EnableBiometricsPromptScreenPreview() {
    EnableBiometricsPromptScreen()
}
