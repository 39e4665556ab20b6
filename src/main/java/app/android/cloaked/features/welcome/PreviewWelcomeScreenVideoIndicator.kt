/*
 * Registers a Compose preview that hands the indicator samples in indicatorLambda to
 * InLightAndDarkTheme.
 */
package app.android.cloaked.features.welcome

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme

@Preview
@Composable
fun PreviewWelcomeScreenVideoIndicator() {
    InLightAndDarkTheme(indicatorLambda)
}
