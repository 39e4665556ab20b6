/*
 * Text layout callback that writes into shared Compose state whether the text has more lines than
 * maxLines or the layout's e() check holds.
 */
package app.android.cloaked.features.activity.common

import R0.F_2
import androidx.compose.runtime.MutableState

internal class ReadMoreLayoutCallback(
    private val maxLines: Int,
    private val expandedState: MutableState<Boolean>,
) : (F_2) -> Unit {

    override fun invoke(textLayoutResult: F_2) {
        val lineCount = textLayoutResult.b.f
        val isExpanded = lineCount > maxLines || textLayoutResult.e()
        // It writes false as well as true, so the flag can drop back after a new layout; with
        // maxLines 3 and 5 lines it becomes true.
        expandedState.value = isExpanded
    }
}
