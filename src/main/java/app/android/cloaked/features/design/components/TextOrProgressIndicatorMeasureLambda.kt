/*
 * Measures a button body that shows either its text or a loading indicator in the same box. The
 * text is subcomposed under textContent and measured with the incoming constraints. The indicator
 * is then subcomposed under centeredLoadingIndicator, with a size converted from the text height
 * through density.v. Both placeables go to TextOrProgressIndicatorPlacementLambda, which places
 * just one of them.
 */
package app.android.cloaked.features.design.components

import H0.L_2
import H0.O_2
import H0.p0_2
import j1.b_2
import j1.d_2
import kotlin.jvm.functions.Function2

internal class TextOrProgressIndicatorMeasureLambda(
    private val density: d_2,
    private val text: String,
    private val textStyle: y0.d_2,
    private val textSize: Float,
    private val textColor: Long,
    private val isLoading: Boolean,
    private val activeColor: Long,
    private val inactiveColor: Long,
    private val showIndicator: Boolean,
) : Function2<p0_2, b_2, Any> {
    override fun invoke(
        p1: p0_2,
        p2: b_2
    ): Any {
        val constraints = p2.a
        // This slot must be measured before the indicator, because the indicator's size comes from
        // measure.b. Only the first measurable from p1.D is measured; any others are ignored.
        val measure = (p1.D(
            "textContent",
            k0.a_2(
                474915049,
                TextContentLambda(
                    text = text,
                    textStyle = textStyle,
                    textSize = textSize,
                    textColor = textColor
                ),
                true
            )
        ).get(0) as L_2).S(constraints)
        // The indicator is sized to the measured text height
        val progressIndicator = (p1.D(
            "centeredLoadingIndicator",
            k0.a_2(
                -1338401978,
                CenteredLoadingIndicatorLambda(
                    indicatorSize = density.v(measure.b),
                    isLoading = isLoading,
                    activeColor = activeColor,
                    inactiveColor = inactiveColor
                ),
                true
            )
        ).get(0) as L_2).S(constraints)

        // Width comes from b_2.i(constraints) and height is always the text height, so showing the
        // indicator never changes the box size. When showIndicator is true, the text is measured
        // but not placed.
        return O_2.U0(
            p1,
            b_2.i(constraints),
            measure.b,
            TextOrProgressIndicatorPlacementLambda(
                showIndicator = showIndicator,
                indicatorPlaceable = progressIndicator,
                textPlaceable = measure
            ),
        )
    }
}
