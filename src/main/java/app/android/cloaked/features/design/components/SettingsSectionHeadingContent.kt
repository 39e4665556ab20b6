/*
 * Draws a single-line section heading that fills the row width and is inset 16dp on each side. It
 * is tappable only when a click handler is supplied.
 */
package app.android.cloaked.features.design.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles

internal class SettingsSectionHeadingContent(private val onClick: (() -> Unit)?, private val text: String)
 {

    @Composable
    operator fun invoke() {
        // Because clickable is applied before padding, the whole full-width row, including the
        // 16dp side insets, reacts to taps. With a null onClick the modifier passes through
        // unchanged, so the heading gets no click behaviour.
        val clickableModifier =
            Modifier
                .fillMaxWidth()
                .let { if (onClick != null) it.clickable(onClick = onClick) else it }
                .padding(horizontal = 16.dp)

        // Long headings are cut to one line and end in an ellipsis instead of wrapping.
        Text(
            text = text,
            modifier = clickableModifier,
            color = Colors.Primary.getPrimary(),
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyles.labelSmall
        )

    }
}
