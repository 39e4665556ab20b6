package app.android.cloaked.features.datadeletion.onboarding.breaches.verify

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.datasource.network.toErrorMessage
import app.android.cloaked.domain.entities.PersonalEmail
import app.android.cloaked.features.datadeletion.common.DDOnboardingHeader
import app.android.cloaked.features.design.components.OutlinedTextField
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.components.StandardSnackbarHost
import app.android.cloaked.features.design.components.TextOnlyButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

/**
 * The breaches onboarding's email verification page: the code sent to the email, a resend once
 * the countdown is over, and the verified email handed back to the flow.
 */
@Composable
internal fun DDOnboardingVerifyEmailUi(forEmail: PersonalEmail, onEmailVerified: (PersonalEmail) -> Unit) {
    // The view model is keyed to the email through its assisted factory.
    val viewModel = hiltViewModel<DDOnboardingVerifyEmailViewModel, DDOnboardingVerifyEmailViewModelFactory>(
        creationCallback = { factory -> factory.create(forEmail) }
    )
    val otpInput by viewModel.otpInputState.collectStateDestinationStarted()
    val otpError by viewModel.otpError.collectStateDestinationStarted()
    val isSubmitting by viewModel.isSubmitting.collectStateDestinationStarted()
    val countdownText by viewModel.countdownText.collectStateDestinationStarted()

    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current
    viewModel.verifiedEmailEvents.collectDestinationResumed { email ->
        onEmailVerified(email)
    }
    viewModel.codeResentEvents.collectDestinationResumed {
        snackbarHostState.showSnackbar(context.getString(R.string.email_sent))
    }
    viewModel.errorEvents.collectDestinationResumed { error ->
        snackbarHostState.showSnackbar(error.toErrorMessage(context))
    }

    Box(modifier = Modifier.fillMaxSize()) {
        DDOnboardingVerifyEmailContent(
            otpInput = otpInput,
            otpError = otpError,
            isSubmitting = isSubmitting,
            countdownText = countdownText,
            personalEmailAddress = forEmail.address,
            actions = viewModel,
        )
        StandardSnackbarHost(snackbarHostState)
    }
}

/**
 * Stateless page; the resend button shows only while no countdown is running, otherwise the
 * countdown text stands in its place.
 */
@Composable
internal fun DDOnboardingVerifyEmailContent(
    otpInput: String,
    otpError: Boolean,
    isSubmitting: Boolean,
    countdownText: String,
    personalEmailAddress: String,
    actions: DDOnboardingVerifyEmailActions,
) {
    Column(modifier = Modifier.imePadding().padding(16.dp)) {
        DDOnboardingHeader(
            heading = stringResource(R.string.email_verification_title),
            subtitle = stringResource(R.string.verify_your_account, personalEmailAddress),
        )
        Spacer(modifier = Modifier.height(24.dp))
        OutlinedTextField(
            value = otpInput,
            onValueChange = actions::onOtpInputChanged,
            modifier = Modifier.fillMaxWidth(),
            isError = otpError,
            supportingText = if (otpError) stringResource(R.string.incorrect_code_add_new) else null,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword, imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { actions.onSubmitClicked() }),
            autoFocus = true,
        )
        Spacer(modifier = Modifier.height(8.dp))
        if (countdownText.isEmpty()) {
            TextOnlyButton(
                text = stringResource(R.string.send_a_new_code),
                onClick = actions::resendCode,
            )
        } else {
            Text(
                text = countdownText,
                modifier = Modifier.padding(16.dp),
                style = TextStyles.footnote,
                color = Colors.Primary.getPrimaryDisabled(),
            )
        }
        Spacer(modifier = Modifier.weight(1f))
        PrimaryStyleButton(
            text = stringResource(R.string.action_continue),
            onClick = actions::onSubmitClicked,
            modifier = Modifier.fillMaxWidth(),
            enabled = !isSubmitting,
        )
    }
}
