/*
 * Preview wrapping an empty body in light and dark themes; it draws no screen content.
 */
package app.android.cloaked.features.datadeletion.onboarding.intro

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme

@Composable
@Preview
fun DDOnboardingIntroScreenPreview() {
    InLightAndDarkTheme {
    }
}
