/*
 * Supplies inbox row text styles that change with selection, each built by copying a shared theme
 * style with a primary color tint.
 */
package app.android.cloaked.features.inbox

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles

object InboxListItemTextStyles {

    /**
     * Selected titles switch to the soft primary color, and unselected ones use getPrimary().
     */
    @Composable
    fun titleStyle(selected: Boolean): TextStyle = when {
        selected -> TextStyles.micro.copy(color = Colors.Primary.primarySoft)
        else -> TextStyles.micro.copy(color = Colors.Primary.getPrimary())
    }

    @Composable
    fun subtitleStyle(selected: Boolean): TextStyle = when {
        selected -> TextStyles.footnote.copy(color = Colors.Primary.primaryDisabled)
        else -> TextStyles.footnote.copy(color = Colors.Primary.getPrimary())
    }

    /**
     * Both branches give the hint style in the soft primary color, so selection leaves timestamps
     * unchanged.
     */
    @Composable
    fun timestampStyle(selected: Boolean): TextStyle = when {
        selected -> TextStyles.hint.copy(color = Colors.Primary.primarySoft)
        else -> TextStyles.hint.copy(color = Colors.Primary.primarySoft)
    }

    /**
     * Selection changes the base style as well as the color: selected rows use subtitle1, and
     * unselected rows use captionMedium.
     */
    @Composable
    fun previewStyle(selected: Boolean): TextStyle = when {
        selected -> TextStyles.subtitle1.copy(color = Colors.Primary.primaryDisabled)
        else -> TextStyles.captionMedium.copy(color = Colors.Primary.getPrimary())
    }
}
