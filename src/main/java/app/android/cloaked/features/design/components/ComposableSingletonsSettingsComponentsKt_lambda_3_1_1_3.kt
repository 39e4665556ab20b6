/*
 * onTrailingIconClick for the third FloatingLabelSettingsItem row; its invoke body is empty.
 */
package app.android.cloaked.features.design.components

object ComposableSingletonsSettingsComponentsKt_lambda_3_1_1_3 : Function0<Unit> {
    override operator fun invoke() {
    }
}
