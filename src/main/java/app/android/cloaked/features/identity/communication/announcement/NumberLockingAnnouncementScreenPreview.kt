/*
 * Renders the announcement screen in the app theme with dark mode on, for the Compose preview.
 */
package app.android.cloaked.features.identity.communication.announcement

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import app.android.cloaked.features.design.themes.cloakedTheme

@Composable
@Preview
fun NumberLockingAnnouncementScreenPreview() {
    cloakedTheme(darkTheme = true) {
        NumberLockingAnnouncementScreen()
    }
}
