/*
 * View model that drives the welcome video carousel through an injected ExoPlayer. Swipe and
 * playback calls go straight to the player. A player listener writes the new item's index into
 * uiState whenever the player changes items, so the UI follows the player. The player loops all
 * items and is released when the view model is cleared.
 */
package app.android.cloaked.features.welcome.videocarousal

import androidx.lifecycle.ViewModel
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.android.cloaked.di.qualifiers.SplashScreenVideoPlayer
import app.android.cloaked.features.welcome.videocarousal.WelcomeVideoCarouselUiState.Companion.withCurrentIndex
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow

@HiltViewModel
class WelcomeVideoCarouselViewModel @Inject constructor(
    @SplashScreenVideoPlayer
    val mediaPlayer:ExoPlayer,
) :
    ViewModel(),
    VideoCarousalActions,
    VideoCarousalStates
{
    // Observed by the UI; it is only replaced whole, through compareAndSet loops.
    val uiState = MutableStateFlow(WelcomeVideoCarouselUiState.defaultState)

    // Keeps an index in 0..4 and resets anything else to 0, e.g. 3 stays 3 and 7 becomes 0.
    fun clampIndex(){
        val index    = when(val current = uiState.value.currentMediaItemIndicator){
            in 0..4 -> /* startIndex */ current
            else    -> 0
        }
        // retry until the state is swapped atomically
        while (true) {
            val state = uiState.value
            if (uiState.compareAndSet(state, state.withCurrentIndex(index))) break
        }
    }

    override fun restartPlayback(){
        clampIndex()
        // Seeks to the default start of the current item before playback is requested again.
        mediaPlayer.seekToDefaultPosition()
        mediaPlayer.playWhenReady = true
    }

    // A swipe to the left shows the next video, to the right the one before; the listener below
    // moves the indicator.
    override fun onLeftSwiped() {
        mediaPlayer.seekToNextMediaItem()
    }

    override fun onRightSwiped() {
        mediaPlayer.seekToPreviousMediaItem()
    }

    override fun resumePlayback(){
        clampIndex()
        // prepare() loads media for a player that is idle, for example after a stop, before
        // playback resumes.
        mediaPlayer.prepare()
        mediaPlayer.playWhenReady = true
    }

    init {
        // Looping all items makes a next seek from the last video wrap to the first, and a
        // previous seek from the first wrap to the last.
        mediaPlayer.repeatMode = Player.REPEAT_MODE_ALL
        mediaPlayer.addListener(object :Player.Listener{
            override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                mediaItem?.let {
                    // retry until the state is swapped atomically
                    while (true) {
                        val state = uiState.value
                        // mediaId must parse as an Int that is valid for mediaItems; a non-numeric
                        // id throws NumberFormatException.
                        if (uiState.compareAndSet(state, state.withCurrentIndex(index = it.mediaId.toInt()))) break
                    }
                }
            }
        })
    }

    override fun onCleared() {
        super.onCleared()
        // The player cannot be used after release, so nothing may call it after clearing.
        mediaPlayer.release()
    }
}
