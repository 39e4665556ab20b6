/*
 * Declares a Compose tooling preview, drawn with a background and system UI, that wraps its
 * content in InLightAndDarkTheme.
 */
package app.android.cloaked.features.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme

@Composable
@Preview(
    showBackground = true,
    showSystemUi = true,
)
private fun PreviewSettingsScreen() {
    InLightAndDarkTheme {
    }
}
