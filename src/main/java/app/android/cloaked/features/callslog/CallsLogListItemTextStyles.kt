/*
 * Gives list item text the micro style, coloured with the primary colour when the item is unread
 * and the softer primary colour once it has been read.
 */
package app.android.cloaked.features.callslog

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles

object CallsLogListItemTextStyles {
    @Composable
    fun listItemTextStyle(isUnread: Boolean): TextStyle {
        if (isUnread) {
            return TextStyles.micro.copy(color = Colors.Primary.getPrimary())
        } else {
            return TextStyles.micro.copy(color = Colors.Primary.getPrimarySoft())
        }
    }
}
