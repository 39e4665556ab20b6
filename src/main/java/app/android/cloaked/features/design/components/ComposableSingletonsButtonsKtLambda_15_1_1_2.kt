/*
 * No-op () -> Unit, used as onClick for the button with enabled = false in
 * ComposableSingletonsButtonsKt7.
 */
package app.android.cloaked.features.design.components

object ComposableSingletonsButtonsKtLambda_15_1_1_2 : () -> Unit {
    override fun invoke() {
    }
}
