/*
 * Click handler for the enabled LabelOnlySettingsItem row; invoking it does nothing.
 */
package app.android.cloaked.features.design.components

object ComposableSingletonsSettingsComponentsKt_lambda_2_1_1_1 : Function0<Unit> {
    override operator fun invoke() {
    }
}
