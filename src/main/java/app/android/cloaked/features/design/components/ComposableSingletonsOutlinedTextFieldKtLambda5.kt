package app.android.cloaked.features.design.components

/**
 * Shared no-op handler, so the bound sample field keeps its fixed text.
 */
object ComposableSingletonsOutlinedTextFieldKtLambda5 {
    // Ignores the new text value.
    val instance: (String) -> Unit = {}
}
