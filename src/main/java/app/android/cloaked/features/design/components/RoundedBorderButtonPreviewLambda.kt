/*
 * Renders RoundedBorderButton with the text "RoundedBorder" and fixed arguments. It then registers
 * a new instance of itself on the scope returned by composer.a0(), so the same content can be run
 * again.
 */
package app.android.cloaked.features.design.components

import c0.J0_2
import c0.k_2
import kotlin.jvm.functions.Function2

internal class RoundedBorderButtonPreviewLambda(
    private val `$$changed`: Int,
) : Function2<k_2, Int, Unit> {
    override fun invoke(p1: k_2, p2: Int) {
        // Bit 0x1 is set before J0_2.a. For example, $$changed = 0 reaches J0_2.a as 1.
        val changed = J0_2.a(`$$changed` or 0x1)
        val composer = p1.i(-2096511880)
        if (changed == 0 && composer.j()) {
            composer.G()
        } else {
            RoundedBorderButton(
                0.0f,
                3120,
                5,
                composer,
                null,
                "RoundedBorder",
                `ButtonsKt$RoundedBorderButtonPreview$1`.INSTANCE
            )
        }
        // Re-run this preview when the scope is invalidated
        val scope = composer.a0()
        // If a0() returns null, nothing is registered. Otherwise the new instance carries changed
        // into the next run.
        if (scope != null) {
            scope.d = RoundedBorderButtonPreviewLambda(changed)
        }
    }
}
