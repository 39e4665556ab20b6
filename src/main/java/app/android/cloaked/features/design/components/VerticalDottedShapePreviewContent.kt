/*
 * Shows a sample "Text" label in the subtitle1 style inside cloakedTheme, so it appears with the
 * theme applied.
 */
package app.android.cloaked.features.design.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.design.themes.cloakedTheme

internal class VerticalDottedShapePreviewContent(private val changed: Int) {
    @Composable
    operator fun invoke() {

        cloakedTheme {
            Text("Text", style = TextStyles.subtitle1)
        }

    }
}
