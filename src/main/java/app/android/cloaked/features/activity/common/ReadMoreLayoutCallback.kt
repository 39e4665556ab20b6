package app.android.cloaked.features.activity.common

import R0.F_2
import c0.o0_2

internal class ReadMoreLayoutCallback(
    private val maxLines: Int,
    private val expandedState: o0_2<Boolean>,
) : (F_2) -> Unit {

    /**
     * Sets the flag when the text needs more than maxLines lines or the layout reports overflow,
     * so a clamped layout still counts as long.
     */
    override fun invoke(textLayoutResult: F_2) {
        val lineCount = textLayoutResult.b.f
        val isExpanded = lineCount > maxLines || textLayoutResult.e()
        expandedState.value = isExpanded
    }
}
