/*
 * Exercises DefaultVoicemailPlayerManager under Robolectric's media player shadow: a seek stored
 * for a voicemail that was never loaded, and resuming after a pause. Each test builds its own
 * manager on an unconfined scope and reads playback through observePlaybackState(...).first(). The
 * play test makes the shadow player reject calls made in the wrong state and gives every source a
 * fixed duration. So an out-of-order call to the player fails the test instead of passing
 * silently.
 */
package app.android.cloaked.features.activity.voicemail

import app.android.cloaked.domain.entities.CallVoicemail
import app.android.cloaked.domain.entities.CallVoicemailId
import app.android.cloaked.utils.coroutines.DefaultCoroutineDispatcherProvider
import java.io.File
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DefaultVoicemailPlayerManagerTest {

    @Test
    fun `a seek on a voicemail that is not loaded is kept for its next play`() = runBlocking {
        // Unconfined, so the manager's coroutines run right inside the calls that start them.
        val manager = DefaultVoicemailPlayerManager(DefaultCoroutineDispatcherProvider(), CoroutineScope(Dispatchers.Unconfined))
        // Null duration fields; the url is never loaded in this test.
        val voicemail = CallVoicemail(CallVoicemailId(4), "https://example.invalid/vm.mp3", null, null)

        // A voicemail without a duration starts at 0 s of 0 s, not playing.
        assertEquals(VoicemailPlaybackState(false, 0.seconds, 0.seconds), manager.observePlaybackState(voicemail).first())

        // Seeks by voicemail id without playing anything first.
        manager.seekTo(voicemail.id, 12.seconds)

        // The 12 s seek is held for this voicemail even though nothing is playing.
        assertEquals(12.seconds, manager.observePlaybackState(voicemail).first().currentPosition)
    }

    @Test
    fun `a paused voicemail plays again`() = runBlocking {
        // The player fails on calls in a state that does not allow them, as Android's does.
        System.setProperty("robolectric.shadowMediaPlayer.invalidStateBehavior", "EMULATE")
        // Every data source reports 10,000 ms with no preparation delay, so the temp file needs no
        // real audio in it.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(10_000, 0) }
        // Kept in a variable so the finally block can cancel it.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        val manager = DefaultVoicemailPlayerManager(DefaultCoroutineDispatcherProvider(), scope)
        // Cleared as soon as the manager is built, so the setting does not carry over to other
        // tests.
        System.clearProperty("robolectric.shadowMediaPlayer.invalidStateBehavior")
        // An empty temp file gives the player a local path it can open.
        val voicemail = CallVoicemail(CallVoicemailId(4), File.createTempFile("voicemail", ".mp3").path, null, null)
        // The flow is taken before playing, and first() below reads its value after the three
        // calls.
        val state = manager.observePlaybackState(voicemail)

        try {
            // Play, pause, play: under the emulated checks, the second play must be valid for a
            // paused player or the shadow throws.
            manager.play(voicemail.url, voicemail.id)
            manager.pause()
            manager.play(voicemail.url, voicemail.id)

            // After resuming, the state reports playing.
            assertTrue(state.first().isAudioPlaying)
        } finally {
            // Stops the position polling, which would otherwise outlive the test.
            scope.cancel()
        }
    }
}
