/*
 * Lets a text node take its parent's font family reference, applying it to every span.
 */
package app.graphics.ext

import V4.TextContent

internal fun TextContent.Text.inheritFontFamily(
    inheritFontFamily: Boolean,
    parent: TextContent.Text?
): TextContent.Text {
    // Returns the receiver unchanged when inheritance is off, the parent is null, or the parent
    // has no style or no font family reference.
    val inheritedFontFamilyReference = if (inheritFontFamily && parent != null) {
        parent.style?.fontFamilyRef
    } else {
        null
    } ?: return this

    return copy(
        spans = spans.map { textSpan ->
            textSpan.copy(
                style = textSpan.style.copy(
                    fontFamilyRef = inheritedFontFamilyReference
                )
            )
        }
    )
}
