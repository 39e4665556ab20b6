/*
 * No-op onClick for the "Generate link" button, which has loading false.
 */
package app.android.cloaked.features.design.components

object ComposableSingletonsButtonsKtLambda_16_1_1_1 : () -> Unit {
    override fun invoke() {
    }
}
