/*
 * Shows a Media3 player in Compose through a PlayerView that hides its controls and is remembered
 * per context. Effects push later resize-mode and theme changes into the view. A lifecycle
 * observer stores each event in state, and the AndroidView update block reads that state to resume
 * the GL surface or to pause the view and player. On every resume, after a short delay, playback
 * restarts from the start unless the player is already playing. Disposal detaches the player and
 * removes the observer.
 */
package app.android.cloaked.features.design.components

import android.opengl.GLSurfaceView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.media3.common.Player
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import app.android.cloaked.R
import app.android.cloaked.features.design.themes.LocalUseDarkTheme
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds

@Composable
fun MediaPlayerView(mediaPlayer: Player, modifier: Modifier = Modifier, resizeMode: Int = AspectRatioFrameLayout.RESIZE_MODE_FILL) {
    val coroutineScope = rememberCoroutineScope()
    val lifecycleOwner = LocalLifecycleOwner.current
    // Starts at ON_CREATE, so the update block does nothing until a resume or pause event arrives.
    val lifecycleState = remember { mutableStateOf(Lifecycle.Event.ON_CREATE) }
    val context = LocalContext.current
    val isDarkTheme = LocalUseDarkTheme.current
    // Keyed only on context, so the resizeMode given here is just the initial one; the effect
    // below applies later values.
    val playerView = remember(context) {
        PlayerView(context).apply {
            player = mediaPlayer
            useController = false  // Hide controls
            this.resizeMode = resizeMode
            setShutterBackgroundColor(ContextCompat.getColor(context, R.color.background))
            // Keeps the last displayed frame visible when the player is reset, instead of showing
            // the shutter color.
            setKeepContentOnPlayerReset(true)
        }
    }

    LaunchedEffect(resizeMode) {
        playerView.setResizeMode(resizeMode)
    }

    // The shutter color is a theme-dependent resource, so reload it when the theme changes
    LaunchedEffect(isDarkTheme) {
        playerView.setShutterBackgroundColor(ContextCompat.getColor(context, R.color.background))
    }

    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            lifecycleState.value = event
            if (event == Lifecycle.Event.ON_RESUME) {
                // Restart playback from the beginning if the player is not already playing
                coroutineScope.launch {
                    delay(100.milliseconds)
                    playerView.player?.let { player ->
                        if (!player.isPlaying) {
                            player.seekTo(0)
                            player.playWhenReady = true
                        }
                    }
                }
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)

        onDispose {
            // With the player cleared, a resume coroutine that runs later finds player null and
            // skips playback.
            playerView.player = null
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // Because update reads lifecycleState.value, Compose reruns it whenever the observer writes a
    // new event.
    AndroidView(
        factory = { playerView },
        modifier = modifier,
        update = { view ->
            when (lifecycleState.value) {
                Lifecycle.Event.ON_RESUME -> {
                    (view.videoSurfaceView as? GLSurfaceView)?.onResume()
                }
                // Only ON_RESUME and ON_PAUSE act; ON_STOP and other events leave the view and
                // player unchanged.
                Lifecycle.Event.ON_PAUSE -> {
                    view.onPause()
                    view.player?.pause()
                }
                else -> {}
            }
        }
    )
}
