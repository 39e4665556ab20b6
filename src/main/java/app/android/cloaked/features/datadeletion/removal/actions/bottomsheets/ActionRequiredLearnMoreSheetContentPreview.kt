/*
 * Previews the learn-more sheet in both themes with sample broker and content strings; the content
 * contains no Markdown syntax, so no formatting is shown.
 */
package app.android.cloaked.features.datadeletion.removal.actions.bottomsheets

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme

@Preview
@Composable
fun ActionRequiredLearnMoreSheetContentPreview() {
    InLightAndDarkTheme {
        ActionRequiredLearnMoreSheetContent(brokerName = "Broker Name", markdownContent = "Markdown Content")
    }
}
