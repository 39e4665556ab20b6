package app.android.cloaked.features.design.components

/**
 * Holds a text value with its placeholder, inline tag string and start and end index pair.
 */
data class MultiInLineTextState(
    val value: String,
    val placeholder: String,
    val inlineTextTag: String,
    val startIndex: Int,
    val endIndex: Int,
)
