/*
 * onClick for the first status row, with statusEnabled true and the text shown; its body is empty.
 */
package app.android.cloaked.features.design.components

object ComposableSingletonsSettingsComponentsKt_lambda_4_1_1_1 : Function0<Unit> {
    override operator fun invoke() {
    }
}
