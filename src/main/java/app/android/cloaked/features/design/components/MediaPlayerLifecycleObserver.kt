/*
 * Bridges lifecycle events into Compose and the player view. Every event is written to
 * lifecycleState. On each resume, not only the first, the block from
 * playerView.mediaPlayerObserverBlock() is launched as a new coroutine in coroutineScope.
 */
package app.android.cloaked.features.design.components

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.ui.PlayerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MediaPlayerLifecycleObserver(
    private val coroutineScope: CoroutineScope,
    private val lifecycleState: MutableState<Lifecycle.Event>,
    private val playerView: PlayerView
) : LifecycleEventObserver {

    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        // The write happens before launch is called, so by the time the launched block runs the
        // state already reads ON_RESUME.
        lifecycleState.value = event
        if (event == Lifecycle.Event.ON_RESUME) {
            coroutineScope.launch(block = playerView.mediaPlayerObserverBlock())
        }
    }
}
