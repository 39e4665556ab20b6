/*
 * Calls TextOrProgressIndicator again with every captured argument, passing p1 as the composer and
 * ignoring p2. Bit 0x1 is set on $$changed before J0_2.a, so $$changed = 4 reaches J0_2.a as 5.
 * $$default is forwarded unchanged.
 */
package app.android.cloaked.features.design.components

import c0.J0_2
import c0.k_2
import kotlin.jvm.functions.Function2
import y0.d_2

internal class TextOrProgressIndicatorLambda(
    private val text: String,
    private val textStyle: d_2,
    private val containerColor: Long,
    private val contentColor: Long,
    private val disabledColor: Long,
    private val isLoading: Boolean,
    private val indicatorSize: Float,
    private val showIndicator: Boolean,
    private val `$$changed`: Int,
    private val `$$default`: Int,
) : Function2<k_2, Int, Unit> {
    override fun invoke(p1: k_2, p2: Int) {
        TextOrProgressIndicator(
            text = text,
            textStyle = textStyle,
            containerColor = containerColor,
            contentColor = contentColor,
            disabledColor = disabledColor,
            isLoading = isLoading,
            indicatorSize = indicatorSize,
            showIndicator = showIndicator,
            composer = p1,
            `$changed` = J0_2.a(`$$changed` or 0x1),
            `$default` = `$$default`
        )
    }
}
