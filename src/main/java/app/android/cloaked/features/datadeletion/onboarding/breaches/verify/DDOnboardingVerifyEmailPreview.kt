/*
 * Renders the verify-email content in the Compose preview with a filled six-digit code, no error,
 * no countdown and no-op actions.
 */
package app.android.cloaked.features.datadeletion.onboarding.breaches.verify

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
internal fun DDOnboardingVerifyEmailPreview() {
    DDOnboardingVerifyEmailContent(
        otpInput = "123456",
        otpError = false,
        isSubmitting = false,
        countdownText = "",
        personalEmailAddress = "abc@def.gh",
        actions = FakeDDOnboardingVerifyEmailActions()
    )
}
