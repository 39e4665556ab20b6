/*
 * Shows the help sheet in the IDE preview, in light and dark themes, with a click handler that
 * does nothing.
 */
package app.android.cloaked.features.datadeletion.removal.actions.bottomsheets

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme

@Preview("Help Sheet")
@Composable
fun ActionRequiredHelpSheetContentPreview() {
    InLightAndDarkTheme {
        ActionRequiredHelpSheetContent(onBtnClick = { })
    }
}
