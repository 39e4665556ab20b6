/*
 * Calls SwipeToRevealContainer unlocked, not expanded and with empty content, for use as preview
 * content.
 */
package app.android.cloaked.features.activity.common

import androidx.compose.runtime.Composable

internal class SwipeToRevealContainerPreviewContent : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        SwipeToRevealContainer(
            locked = false,
            expanded = false,
            content = {},
        )
    }
}
