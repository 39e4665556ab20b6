/*
 * Previews the bottom-sheet variant in light and dark themes, with callbacks that do nothing.
 */
package app.android.cloaked.features.notification

import androidx.compose.runtime.Composable
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme

// Preview
@Composable
fun EnableNotificationScreenPreview() {
    InLightAndDarkTheme {
        EnableNotificationScreen(
            isBottomSheet = true,
            onSkip = {},
            onContinue = {}
        )
    }
}
