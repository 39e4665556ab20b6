package app.android.cloaked.features.welcome.videocarousal

import Ed.n0_2
import androidx.lifecycle.ViewModel
import app.android.cloaked.di.qualifiers.SplashScreenVideoPlayer
import app.android.cloaked.features.welcome.videocarousal.WelcomeVideoCarouselUiState.Companion.withCurrentIndex
import v2.q_2
import v2.y_2

class WelcomeVideoCarouselViewModel (
    @SplashScreenVideoPlayer
    val mediaPlayer:y_2,
) :
    ViewModel(),
    VideoCarousalActions,
    VideoCarousalStates
{
    val uiState = n0_2.a(WelcomeVideoCarouselUiState.defaultState)

    fun clampIndex(){
        // The range 0..4 matches the five default items, and any other value falls back to the
        // first item. Widen it if items are added.
        val index    = when(val current = uiState.value.currentMediaItemIndicator){
            in 0..4 -> /* startIndex */ current
            else    -> 0
        }
        // retry until the state is swapped atomically
        while (true) {
            val state = uiState.value
            if (uiState.d(state, state.withCurrentIndex(index))) break
        }
    }

    override fun restartPlayback(){
        clampIndex()
        mediaPlayer.p()
        mediaPlayer.n(true)
    }

    override fun resumePlayback(){
        clampIndex()
        mediaPlayer.h()
        mediaPlayer.n(true)
    }

    init {
        mediaPlayer.V(2)
        mediaPlayer.D(object :y_2.c_2{
            override fun S(mediaItem: q_2?, reason: Int) {
                mediaItem?.let {
                    // retry until the state is swapped atomically
                    while (true) {
                        val state = uiState.value
                        // This index is applied without clampIndex, so a value outside 0..4 throws
                        // when the new state is built.
                        if (uiState.d(state, state.withCurrentIndex(index = it.a.toInt()))) break
                    }
                }
            }
        })
    }

    // This view model owns the player and releases it here. The player must not be used after the
    // view model is cleared.
    override fun onCleared() {
        super.onCleared()
        mediaPlayer.release()
    }
}
