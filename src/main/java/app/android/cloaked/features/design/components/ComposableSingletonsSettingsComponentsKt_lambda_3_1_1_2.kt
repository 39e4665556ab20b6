/*
 * onClick for the empty-value FloatingLabelSettingsItem row without a trailing icon; it does
 * nothing.
 */
package app.android.cloaked.features.design.components

object ComposableSingletonsSettingsComponentsKt_lambda_3_1_1_2 : Function0<Unit> {
    override operator fun invoke() {
    }
}
