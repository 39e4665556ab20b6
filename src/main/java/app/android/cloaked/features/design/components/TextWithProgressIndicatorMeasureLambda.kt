/*
 * Measures a row where the text comes first and a loading indicator may follow. The content slot
 * is measured with the incoming constraints and fixes the height. That height is converted through
 * density.v into the size given to LoadingIndicatorSizeLambda in the loadingIndicator slot. Both
 * placeables and showIndicator go to TextWithProgressIndicatorPlacementLambda.
 */
package app.android.cloaked.features.design.components

import H0.L_2
import H0.O_2
import H0.p0_2
import j1.b_2
import j1.d_2
import kotlin.jvm.functions.Function2

internal class TextWithProgressIndicatorMeasureLambda(
    private val density: d_2,
    private val showIndicator: Boolean,
    private val text: String,
    private val textStyle: y0.d_2,
    private val textSize: Float,
    private val isLoading: Boolean,
    private val activeColor: Long,
    private val inactiveColor: Long,
) : Function2<p0_2, b_2, Any> {
    override fun invoke(
        p1: p0_2,
        p2: b_2
    ): Any {
        val constraints = p2.a
        // The content must be measured first, because the indicator size comes from
        // contentPlaceable.b. showIndicator also decides whether the content includes its trailing
        // spacer.
        val contentPlaceable = (p1.D(
            "content",
            k0.a_2(
                313748671,
                TextWithProgressIndicatorContentLambda(
                    text = text,
                    textStyle = textStyle,
                    textSize = textSize,
                    showSpacer = showIndicator
                ),
                true
            )
        ).get(0) as L_2).S(constraints)

        // The indicator is sized to the measured content height
        val loadingIndicatorPlaceable = (p1.D(
            "loadingIndicator",
            k0.a_2(
                -1402993872,
                LoadingIndicatorSizeLambda(
                    indicatorSize = density.v(contentPlaceable.b),
                    isLoading = isLoading,
                    activeColor = activeColor,
                    inactiveColor = inactiveColor
                ),
                true
            )
        ).get(0) as L_2).S(constraints)

        // The indicator width is added only when it is shown. For example, content 120 and
        // indicator 24 give 144, or 120 when hidden. The indicator is measured in both cases.
        val finalWidth =
            if (showIndicator) contentPlaceable.a + loadingIndicatorPlaceable.a else contentPlaceable.a

        // Height is the content height, which is also the value the indicator size was derived
        // from.
        return O_2.U0(
            p1,
            finalWidth,
            contentPlaceable.b,
            TextWithProgressIndicatorPlacementLambda(
                contentPlaceable = contentPlaceable,
                showIndicator = showIndicator,
                indicatorPlaceable = loadingIndicatorPlaceable
            )
        )
    }
}
