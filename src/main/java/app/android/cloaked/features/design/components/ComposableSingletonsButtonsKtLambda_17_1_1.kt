/*
 * No-op () -> Unit passed as onClick in ComposableSingletonsButtonsKt9.
 */
package app.android.cloaked.features.design.components

object ComposableSingletonsButtonsKtLambda_17_1_1 : () -> Unit {
    override fun invoke() {
    }
}
