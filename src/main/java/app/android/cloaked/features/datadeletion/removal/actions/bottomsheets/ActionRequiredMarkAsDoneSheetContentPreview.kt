/*
 * Previews the mark-as-done sheet in both themes, with a sample broker name filling the body
 * text's format argument and empty lambdas for both buttons.
 */
package app.android.cloaked.features.datadeletion.removal.actions.bottomsheets

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme

@Preview
@Composable
fun ActionRequiredMarkAsDoneSheetContentPreview() {
    InLightAndDarkTheme {
        ActionRequiredMarkAsDoneSheetContent(
            brokerName = "Broker Name",
            onInstructionCompletedClick = { },
            onReviewInstructionClick = { }
        )
    }
}
