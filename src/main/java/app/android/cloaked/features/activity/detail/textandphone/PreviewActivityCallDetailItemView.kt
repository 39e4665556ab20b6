/*
 * Previews a plain call entry, not highlighted and with no voicemail, in both light and dark
 * themes, so the time footnote appears.
 */
package app.android.cloaked.features.activity.detail.textandphone

import androidx.compose.animation.core.exponentialDecay
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.Preview
import app.android.cloaked.utils.ui.compose.DragAnchors
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme

@OptIn(ExperimentalFoundationApi::class)
@Preview(showBackground = true)
@Composable
private fun PreviewActivityCallDetailItemView() {
    InLightAndDarkTheme {
        // remember keeps a single drag state across recompositions. It starts at the first
        // DragAnchors constant and settles to the nearer anchor past half the distance (100 px
        // gives 50 px), with no velocity threshold.
        val draggableState = remember {
            AnchoredDraggableState(
                initialValue = DragAnchors.values().first(),
                positionalThreshold = { distance: Float -> distance / 2 },
                velocityThreshold = { 0f },
                snapAnimationSpec = tween(),
                decayAnimationSpec = exponentialDecay(),
            )
        }
        ActivityCallDetailItemView(
            time = "12:00",
            contactName = "Contact",
            isCallItem = true,
            isHighlighted = false,
            text = "Call",
            draggableState = draggableState,
        )
    }
}
