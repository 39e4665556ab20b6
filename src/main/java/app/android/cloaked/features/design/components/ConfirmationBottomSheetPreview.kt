/*
 * Renders the bottom sheet for IDE preview with placeholder labels and no-op handlers, so the
 * layout can be checked without any caller wiring.
 */
package app.android.cloaked.features.design.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun ConfirmationBottomSheetPreview() {
    ConfirmationBottomSheet(
        heading = "heading",
        message = "message",
        primaryButtonLabel = "primaryButtonLabel",
        secondaryButtonLabel = "secondaryButtonLabel",
        onPrimaryButtonClicked = {},
        onSecondaryButtonClicked = {},
    )
}
