/*
 * Places the content at the origin. When showIndicator is true, the indicator is placed at x equal
 * to the content width, so content 120 wide puts the indicator at 120.
 */
package app.android.cloaked.features.design.components

import H0.f0_2
import kotlin.jvm.functions.Function1

internal class TextWithProgressIndicatorPlacementLambda(
    private val contentPlaceable: f0_2,
    private val showIndicator: Boolean,
    private val indicatorPlaceable: f0_2,
) : Function1<f0_2.a_2, Unit> {
    override fun invoke(p1: f0_2.a_2) {
        f0_2.a_2.d(p1, contentPlaceable, 0, 0)

        if (showIndicator) {
            // Indicator sits right after the content
            f0_2.a_2.c(
                indicatorPlaceable,
                contentPlaceable.a,
                0,
                0.0f
            )
        }
    }
}
