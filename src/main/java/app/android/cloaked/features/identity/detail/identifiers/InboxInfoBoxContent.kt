/*
 * Holds the arguments for InboxInfoBox and renders it when invoked, so the box can fill any slot
 * typed as @Composable () -> Unit and be drawn later with the captured values.
 */
package app.android.cloaked.features.identity.detail.identifiers

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

class InboxInfoBoxContent(
    private val title: String,
    private val modifier: Modifier,
    private val textStyle: TextStyle,
    private val index: Int,
    private val onClick: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        InboxInfoBox(
            title = title,
            modifier = modifier,
            textStyle = textStyle,
            index = index,
            onClick = onClick,
        )
    }
}
