/*
 * Adapts a no-argument composable to a slot that takes an l_2, calling the content and ignoring
 * the argument.
 */
package app.android.cloaked.features.activity.common

import G.l_2
import androidx.compose.runtime.Composable

internal class SwipeRevealContentLambda(val content: @Composable  () -> Unit) :
    @Composable (l_2) -> Unit {
    @Composable
    override fun invoke(swipeableItemDragScope: l_2) { content() }
}
