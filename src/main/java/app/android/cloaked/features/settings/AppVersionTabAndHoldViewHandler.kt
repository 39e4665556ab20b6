package app.android.cloaked.features.settings

import androidx.compose.foundation.gestures.PressGestureScope

/**
 * Handles the tab and hold behavior for AppVersionTabAndHoldView
 */
internal suspend fun holdAndRelease(
    scope: PressGestureScope,
    onHold: () -> Unit,
    onRelease: () -> Unit,
) {
    onHold()
    try {
        // The finally block ensures onRelease runs after onHold even when the gesture is cancelled
        // or the coroutine is cancelled while waiting for release.
        scope.awaitRelease()
    } finally {
        onRelease()
    }
}
