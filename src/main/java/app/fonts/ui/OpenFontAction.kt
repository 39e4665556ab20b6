/*
 * A click handler as a function object: invoking it copies the held font's name to the clipboard
 * via copyToClipboard.
 */
package app.fonts.ui

import android.content.Context
import androidx.compose.ui.platform.ClipboardManager
import app.fonts.model.FontInfo
import app.util.copyToClipboard

class OpenFontAction(
    val context: Context,
    val clipboardManager: ClipboardManager,
    val font: FontInfo,
) : () -> Unit {
    override fun invoke() {
        copyToClipboard(context, clipboardManager, font.name)
    }
}
