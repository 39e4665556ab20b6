/*
 * Stateless singleton no-argument callback whose invoke returns at once with no side effects.
 */
package app.android.cloaked.features.design.components

object ComposableSingletonsSettingsComponentsKt_lambda_10_1_1_1 : Function0<Unit> {
    override operator fun invoke() {
    }
}
