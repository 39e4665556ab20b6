/*
 * Boolean callback given as onStatusChange; it ignores the value it receives and returns Unit.
 */
package app.android.cloaked.features.design.components

object ComposableSingletonsSettingsComponentsKt_lambda_4_1_1_4 : Function1<Boolean, Unit> {
    override operator fun invoke(it: Boolean) {
    }
}
