/*
 * Previews the info sheet content in both light and dark themes, passing an empty button callback
 * so that it renders without a host screen.
 */
package app.android.cloaked.features.datadeletion.removal

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme

@Preview
@Composable
internal fun FoundOnBrokerInfoSheetContentPreview() {
    InLightAndDarkTheme {
        FoundOnBrokerInfoSheetContent {}
    }
}
