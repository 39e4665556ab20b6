/*
 * Declares the playback and swipe callbacks for the video carousel.
 */
package app.android.cloaked.features.welcome.videocarousal

interface VideoCarousalActions {
    fun restartPlayback()
    fun resumePlayback()
    fun onLeftSwiped()
    fun onRightSwiped()
}
