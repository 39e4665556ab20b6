/*
 * Renders, inside both light and dark themes, a settings section heading without a click handler
 * stacked above a label-only settings item whose click does nothing.
 */
package app.android.cloaked.features.design.components

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme

internal class PreviewSettingsItemSectionHeadingContent(private val changed: Int) {
    @Composable
    operator fun invoke() {
        InLightAndDarkTheme {
            var text1 = "Change password"
            var text2 = "Enter your mailbox password"

            Column {
                SettingsSectionHeading(text1, null)
                LabelOnlySettingsItem(text2, { }, null)
            }
        }
    }
}
