/*
 * Object implementing () -> Unit whose invoke runs no code.
 */
package app.android.cloaked.features.design.components

object ComposableSingletonsButtonsKtLambda_2_1_1 : () -> Unit {
    override fun invoke() {
    }
}
