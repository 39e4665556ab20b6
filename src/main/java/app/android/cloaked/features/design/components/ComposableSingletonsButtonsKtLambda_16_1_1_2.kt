/*
 * No-op onClick for the "Loading" button, which has loading true.
 */
package app.android.cloaked.features.design.components

object ComposableSingletonsButtonsKtLambda_16_1_1_2 : () -> Unit {
    override fun invoke() {
    }
}
