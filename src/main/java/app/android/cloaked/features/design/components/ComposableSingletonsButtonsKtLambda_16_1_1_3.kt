/*
 * No-op onClick for the button with keepTextWhileLoading true and loading false.
 */
package app.android.cloaked.features.design.components

object ComposableSingletonsButtonsKtLambda_16_1_1_3 : () -> Unit {
    override fun invoke() {
    }
}
