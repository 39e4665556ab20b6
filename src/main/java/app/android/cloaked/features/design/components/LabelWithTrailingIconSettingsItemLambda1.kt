/*
 * Draws the content of a settings row: a single-line label that fills the free width, a fixed gap,
 * then an optional 32 dp trailing icon. The icon's tint depends on the highlighted flag. All
 * inputs come from the constructor, and each call to invoke reads them without changing them.
 */
package app.android.cloaked.features.design.components

import a0.Icon
import a0.Text
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import c0.Composer
import G.Arrangement
import G.Row
import G.Spacer
import o0.Alignment
import y0.d_2
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

internal class LabelWithTrailingIconSettingsItemLambda(
    private val color: Color,
    private val icon: d_2?,
    private val label: String,
    private val highlighted: Boolean
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, p1: Int) {
        // The row spans the full width and centres its children vertically, so the label and the
        // icon line up whatever their heights.
        Row(
            modifier = Modifier.fillMaxWidth(1.0f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the label all the width the gap and the icon leave over. A long
            // label is cut to one line with an ellipsis and does not push the icon out.
            Text(
                text = label,
                modifier = Modifier.weight(1.0f),
                color = color,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyles.captionLarge
            )
            // The 14 dp gap is always added, even when the icon is null, so the label never
            // reaches the trailing edge.
            Spacer(Modifier.width(14.dp))
            // Copying the property into a local lets the null check smart-cast it to non-null d_2
            // for the Icon call.
            val currentIcon = icon
            if (currentIcon != null) {
                Icon(
                    currentIcon,
                    contentDescription = "",
                    modifier = Modifier.size(32.dp),
                    tint = if (highlighted) {
                        Colors.Primary.getPrimaryDisabled()
                    } else {
                        Colors.Primary.getPrimaryAccent()
                    }
                )
            }
        }
    }
}
