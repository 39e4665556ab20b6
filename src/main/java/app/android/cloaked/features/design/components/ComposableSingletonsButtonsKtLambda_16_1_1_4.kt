/*
 * No-op onClick for the button with keepTextWhileLoading and loading both true.
 */
package app.android.cloaked.features.design.components

object ComposableSingletonsButtonsKtLambda_16_1_1_4 : () -> Unit {
    override fun invoke() {
    }
}
