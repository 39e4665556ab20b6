/*
 * Screen state for the welcome carousel: the selected index, a logo-size flag and the list of
 * videos. The default state holds five asset videos with indicator steps 0 to 4. Index changes go
 * through withCurrentIndex, which copies the state.
 */
package app.android.cloaked.features.welcome.videocarousal

import app.android.cloaked.R

data class WelcomeVideoCarouselUiState(
    val currentMediaItemIndicator : Int,
    val useSmallLogo    : Boolean,
    val mediaItems      : List<WelcomeMediaItem>
){
    /**
     * Computed on every construction or copy, so an index outside mediaItems throws
     * IndexOutOfBoundsException, e.g. 5 on the five-item default.
     */
    val currentMediaItem = mediaItems[currentMediaItemIndicator]
    companion object {
        val defaultState = WelcomeVideoCarouselUiState(
            currentMediaItemIndicator = 0,
            mediaItems   = listOf(
                WelcomeMediaItem(0, "asset:///welcome/01_welcome_alt.mp4", R.string.one_time),
                WelcomeMediaItem(1, "asset:///welcome/02_welcome_alt.mp4", R.string.shield),
                WelcomeMediaItem(2, "asset:///welcome/03_welcome_alt.mp4", R.string.disposable),
                WelcomeMediaItem(3, "asset:///welcome/04_welcome_alt.mp4", R.string.generate),
                WelcomeMediaItem(4, "asset:///welcome/05_welcome_alt.mp4", R.string.control),
            ),
            useSmallLogo = true
        )

        /**
         * The view model imports this companion extension; copy keeps mediaItems and useSmallLogo
         * unchanged.
         */
        fun WelcomeVideoCarouselUiState.withCurrentIndex(index:Int) : WelcomeVideoCarouselUiState {
            return copy(
                currentMediaItemIndicator  = index,
            )
        }
    }
}
