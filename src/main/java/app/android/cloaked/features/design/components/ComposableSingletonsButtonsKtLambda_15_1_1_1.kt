/*
 * No-op () -> Unit, passed as onClick to the first SecondaryStyleButton in
 * ComposableSingletonsButtonsKt7.
 */
package app.android.cloaked.features.design.components

object ComposableSingletonsButtonsKtLambda_15_1_1_1 : () -> Unit {
    override fun invoke() {
    }
}
