/*
 * Renders the add-TOTP sheet content for the IDE preview with empty input, no error, no loading
 * and no-op actions.
 */
package app.android.cloaked.features.totp.add

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Composable
@Preview
internal fun AddTotpBottomSheetPreview() {
    AddTotpBottomSheetContent(
        customInput = "",
        inputError = null,
        isLoading = false,
        navigateToQrCodeScanScreen = {},
        actions = FakeAddTotpViewModel(),
    )
}
