/*
 * onClick for the FloatingLabelSettingsItem row with the value "John Johnny"; it does nothing.
 */
package app.android.cloaked.features.design.components

object ComposableSingletonsSettingsComponentsKt_lambda_3_1_1_1 : Function0<Unit> {
    override operator fun invoke() {
    }
}
