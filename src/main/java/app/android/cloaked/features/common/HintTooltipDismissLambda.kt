/*
 * Supplies a no-argument callback whose invoke does nothing when called.
 */
package app.android.cloaked.features.common

internal object HintTooltipDismissLambda : Function0<Unit> {
    override fun invoke() {
    }
}
