/*
 * Draws a rounded, tappable chip that shows a text label and runs the given callback when tapped.
 * The chip is filled with the strong primary colour, and the text uses the regular primary colour
 * in the subtitle1 style.
 */
package app.android.cloaked.features.design.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles

internal class SettingsBirthdayContainerContent(
    private val onClick: () -> Unit,
    private val text: String
) {
    @Composable
    operator fun invoke() {
        val color = Colors.Primary.getPrimaryStrong()


        // Modifier order matters here: clip comes before background, so the rectangle fill is cut
        // to the 16dp rounded corners. Because padding comes before clickable, taps register only
        // inside the 10dp inset and not on the padded edge. widthIn keeps the chip at least 100dp
        // wide while letting longer text widen it.
        Row(
            modifier =
                Modifier
                    .widthIn(min = 100.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(color, RectangleShape)
                    .padding(10.dp)
                    .clickable(onClick = onClick),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = text,
                color = Colors.Primary.getPrimary(),
                style = TextStyles.subtitle1,
            )
        }
    }
}
