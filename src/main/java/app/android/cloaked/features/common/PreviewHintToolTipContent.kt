/*
 * Declares a Compose preview whose body is wrapped in InLightAndDarkTheme for the IDE preview
 * pane.
 */
package app.android.cloaked.features.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme

@Composable
@Preview
internal fun PreviewHintToolTipContent() {
    InLightAndDarkTheme {
    }
}
