package app.android.cloaked.features.design.components

/**
 * Shared no-op handler; the trailing button has no effect on click.
 */
object ComposableSingletonsOutlinedTextFieldKtLambda4 {
    // Click handler that does nothing.
    val instance: () -> Unit = {}
}
