/*
 * Calls TextWithProgressIndicator again with all captured arguments and p1 as the composer,
 * ignoring p2. Bit 0x1 is set on $$changed before J0_2.a, so $$changed = 6 reaches J0_2.a as 7.
 * $$default passes through unchanged.
 */
package app.android.cloaked.features.design.components

import c0.J0_2
import c0.k_2
import kotlin.jvm.functions.Function2
import y0.d_2

internal class TextWithProgressIndicatorLambda(
    private val text: String,
    private val showIndicator: Boolean,
    private val textStyle: d_2,
    private val textSize: Float,
    private val activeColor: Long,
    private val inactiveColor: Long,
    private val isLoading: Boolean,
    private val `$$changed`: Int,
    private val `$$default`: Int,
) : Function2<k_2, Int, Unit> {
    override fun invoke(p1: k_2, p2: Int) {
        TextWithProgressIndicator(
            text = text,
            showIndicator = showIndicator,
            textStyle = textStyle,
            textSize = textSize,
            activeColor = activeColor,
            inactiveColor = inactiveColor,
            isLoading = isLoading,
            composer = p1,
            `$changed` = J0_2.a(`$$changed` or 0x1),
            `$default` = `$$default`
        )
    }
}
