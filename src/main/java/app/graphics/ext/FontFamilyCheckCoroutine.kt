/*
 * Reports a missing font when a style names a font family but no resolved FontFamily was supplied.
 * Nothing happens at construction; the report comes only from check().
 */
package app.graphics.ext

import W4.ComponentStyle
import androidx.compose.ui.text.font.FontFamily
import kotlinx.coroutines.launch
import t5.FontOwner
import t5.reportFontMissing

internal class FontFamilyCheckCoroutine(
    private val style: ComponentStyle,
    private val fontFamily: FontFamily?,
    private val owner: FontOwner
) {
    fun check() {
        val fontFamilyName = style.fontFamilyName
        // A style without a font family name never reports, even when fontFamily is null.
        if (fontFamilyName != null && fontFamily == null) {
            val message =
                "Font \"$fontFamilyName\" not found. Make sure to place it in your main app package or in one of the provided packageNames during SDK initialization"
            // The report runs as a coroutine launched on the owner, so check() returns without
            // waiting for it.
            owner.launch {
                reportFontMissing(owner, message)
            }
        }
    }
}
