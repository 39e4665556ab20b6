/*
 * Passes the text to R6_2.b, capped at three lines until the expandable flag is set, and then
 * uncapped. After each layout, ReadMoreLayoutCallback writes into expandedState whether the text
 * runs past the same three-line limit. The caller reads expandedState to decide on a read more
 * control and sets expandable to show everything. The two flags are separate states, so showing
 * the full text does not by itself change expandedState.
 */
package app.android.cloaked.features.activity.common

import a0.R6_2
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.MutableState

internal class ReadMoreTextContent(
    private val text: String,
    private val expandedState: MutableState<Boolean>,
    private val expandable: MutableState<Boolean>,
) : @Composable () -> Unit {

    /**
     * This limit is shared with the layout callback, so the collapsed cap and the overflow test
     * always use the same count.
     */
    private val maxLines = 3

    @Composable
    override fun invoke() {
        R6_2.b(
            text = text,
            style = TextStyles.footnote,
            color = Colors.Primary.getPrimary(),
            maxLines = if (expandable.value) {
                Integer.MAX_VALUE
            } else {
                maxLines
            },
            // 3 shows the overflowing text, 2 ends it with an ellipsis
            overflow = if (expandable.value) {
                3
            } else {
                2
            },
            onTextLayout = remember(expandedState) {
                ReadMoreLayoutCallback(
                    maxLines = maxLines,
                    expandedState = expandedState,
                )
            },
        )
    }
}
