/*
 * Draws a one-row top-bar title from three string resources set side by side, with 4.dp gaps and
 * vertical centering. All three texts share the captionLarge style, and only the middle one
 * changes it by adding a two-color linear gradient brush. No start or end offsets are given, so
 * that gradient runs diagonally from the top-left to the bottom-right of the middle text.
 */
package app.android.cloaked.features.login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.android.cloaked.features.design.themes.TextStyles

object TopBarTitleAndSubtitle {

    val instance: @Composable () -> Unit = {
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The style is read once, so the middle text's copy differs from the outer two only in
            // its brush.
            val style = TextStyles.captionLarge
            Text(
                text = stringResource(2131954087),
                style = style
            )
            // Middle part is drawn with a gradient brush over the same style
            Text(
                text = stringResource(2131954088),
                style = style.copy(
                    brush = Brush.linearGradient(
                        listOf(Color(0xFFFF7A00), Color(0xFFE545F3))
                    )
                )
            )
            // Uses the unchanged style again, so the last text matches the first.
            Text(
                text = stringResource(2131954089),
                style = style
            )
        }
    }
}
