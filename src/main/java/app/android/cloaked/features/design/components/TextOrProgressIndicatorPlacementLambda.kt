/*
 * Places exactly one of the two placeables at the origin: the indicator when showIndicator is
 * true, otherwise the text. The other one is measured but never placed.
 */
package app.android.cloaked.features.design.components

import H0.f0_2
import kotlin.jvm.functions.Function1

internal class TextOrProgressIndicatorPlacementLambda(
    private val showIndicator: Boolean,
    private val indicatorPlaceable: f0_2,
    private val textPlaceable: f0_2,
) : Function1<f0_2.a_2, Unit> {
    override fun invoke(p1: f0_2.a_2) {
        if (showIndicator) {
            f0_2.a_2.d(p1, indicatorPlaceable, 0, 0)
        } else {
            f0_2.a_2.d(p1, textPlaceable, 0, 0)
        }
    }
}
