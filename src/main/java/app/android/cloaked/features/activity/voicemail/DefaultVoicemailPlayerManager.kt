/*
 * Plays voicemail audio files through one shared MediaPlayer and publishes a playback state flow
 * per voicemail. observePlaybackState creates each flow, and play and the other calls only update
 * flows that already exist, so a voicemail must be observed before play to see its state change.
 * play either resumes the loaded voicemail or pauses the previous one, then reloads the player
 * from the file path and seeks to the saved position. While audio plays, a coroutine in the
 * application scope copies the player position into the flow every 500 ms. currentVoicemailId and
 * playbackJob are shared between callers, the polling coroutine and the completion listener, and
 * most access to them happens inside synchronized(this).
 */
package app.android.cloaked.features.activity.voicemail

import android.media.AudioAttributes
import android.media.MediaPlayer
import app.android.cloaked.di.qualifiers.AppCoroutineScope
import app.android.cloaked.domain.entities.CallVoicemail
import app.android.cloaked.domain.entities.CallVoicemailId
import app.android.cloaked.utils.coroutines.DefaultCoroutineDispatcherProvider
import java.io.FileInputStream
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import timber.log.Timber
import javax.inject.Inject

internal class DefaultVoicemailPlayerManager @Inject constructor(
    private val dispatcherProvider: DefaultCoroutineDispatcherProvider,
    @AppCoroutineScope private val applicationScope: CoroutineScope,
) : VoicemailPlayerManager {
    /**
     * This is the voicemail loaded in the player. It is null before the first successful play and
     * after playback completes. play compares it with the requested id to choose between resuming
     * and reloading.
     */
    private var currentVoicemailId: CallVoicemailId? = null
    private var playbackJob: Job? = null
    /**
     * Entries are added only by observePlaybackState and none are removed here. Every update uses
     * ?., so a voicemail that was never observed gets no state.
     */
    private val playbackStates = mutableMapOf<CallVoicemailId, MutableStateFlow<VoicemailPlaybackState>>()

    private val mediaPlayer =
        MediaPlayer().apply {
            setAudioAttributes(
                AudioAttributes
                    .Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build()
            )
            setOnCompletionListener(PlayerCompletionListener())
        }
    /**
     * A suspending lock, so it can be held across the withContext switch in play. It lets only one
     * load run at a time.
     */
    private val playMutex = Mutex()

    override fun release() {
        currentVoicemailId?.let {
            pauseVoicemail(it)
        }
    }

    override suspend fun play(
        voiceMailPath: String,
        callVoicemailId: CallVoicemailId,
    ) {
        // When the same voicemail is already loaded, playback resumes from the player's own
        // position without reading the file again. For example, this happens after pause.
        synchronized(this) {
            if (currentVoicemailId == callVoicemailId) {
                mediaPlayer.start()
                playbackStates[currentVoicemailId]?.update { it.copy(isAudioPlaying = true) }
                startAudioPositionUpdateJob()
                return
            }
        }

        playMutex.lock()
        try {
            // The previous voicemail is marked not playing and its polling job is stopped before
            // the player is reset.
            currentVoicemailId?.let {
                pauseInternal(it)
            }

            val playbackState = playbackStates[callVoicemailId]
            // The saved position comes from seekTo or from polling. For example, seekTo(id, 40s)
            // on a voicemail that is not loaded stores 40s, and the next play seeks to 40000 ms.
            // If there is no flow, playback starts at 0.
            val playbackPosition = playbackState?.value?.currentPosition

            withContext(dispatcherProvider.getDefaultDispatcher()) {
                // reset returns the player to its idle state so it can accept a new data source.
                mediaPlayer.reset()
                try {
                    val stream = FileInputStream(voiceMailPath)
                    mediaPlayer.setDataSource(stream.fd)
                    stream.close()
                    mediaPlayer.prepare()
                    mediaPlayer.start()
                    mediaPlayer.seekTo(playbackPosition?.inWholeMilliseconds?.toInt() ?: 0)
                    // launch coroutine to update playback position
                    startAudioPositionUpdateJob()
                    playbackState?.update { it.copy(isAudioPlaying = true) }
                    // This is assigned only after a successful start, so a failed load leaves the
                    // field unchanged.
                    currentVoicemailId = callVoicemailId
                } catch (t: Throwable) {
                    // Any error, such as a missing file, is logged and swallowed, and play returns
                    // normally.
                    Timber.e(t)
                }
            }
        } finally {
            playMutex.unlock()
        }
    }

    override fun observePlaybackState(voicemail: CallVoicemail): Flow<VoicemailPlaybackState> {
        val id = voicemail.id

        // Repeated calls with the same id return the same flow. The initial duration is zero when
        // the voicemail has none.
        return playbackStates.getOrPut(id) {
            MutableStateFlow(
                VoicemailPlaybackState(
                    isAudioPlaying = false,
                    currentPosition = 0.seconds,
                    audioDuration = voicemail.duration ?: 0.seconds,
                ),
            )
        }
    }

    override fun pause() {
        currentVoicemailId?.let {
            pauseVoicemail(it)
        }
    }

    override fun pauseVoicemail(callVoicemailId: CallVoicemailId) {
        synchronized(this@DefaultVoicemailPlayerManager) {
            pauseInternal(callVoicemailId)
        }
    }

    /**
     * The stored position changes even when this voicemail is not loaded, so the next play starts
     * from it. The player itself moves only when this voicemail is loaded.
     */
    override fun seekTo(
        callVoicemailId: CallVoicemailId,
        position: Duration,
    ) {
        playbackStates[callVoicemailId]?.update {
            it.copy(currentPosition = position)
        }
        synchronized(this@DefaultVoicemailPlayerManager) {
            if (currentVoicemailId == callVoicemailId) {
                mediaPlayer.seekTo(position.inWholeMilliseconds.toInt())
            }
        }
    }

    private fun pauseInternal(callVoicemailId: CallVoicemailId) {
        mediaPlayer.pause()
        playbackStates[callVoicemailId]?.update {
            it.copy(isAudioPlaying = false)
        }
        playbackJob?.cancel()
        playbackJob = null
    }

    // Polls the player position every 500ms and publishes it to the current voicemail's state
    private fun startAudioPositionUpdateJob() {
        playbackJob =
            applicationScope.launch {
                if (!isActive) return@launch

                // The first update arrives after 500 ms. Each tick reads the player's position in
                // milliseconds and writes it to the current voicemail's flow, so after three ticks
                // the flow shows about 1.5 s.
                delay(500.milliseconds)
                while (true) {
                    synchronized(this@DefaultVoicemailPlayerManager) {
                        playbackStates[currentVoicemailId]?.update {
                            it.copy(currentPosition = mediaPlayer.currentPosition.milliseconds)
                        }
                    }

                    // Cancellation from pauseInternal or completion ends the loop here or inside
                    // delay.
                    if (!isActive) return@launch

                    delay(500.milliseconds)
                }
            }
    }

    /**
     * On completion, the position returns to zero and currentVoicemailId is cleared. The next play
     * of the same voicemail therefore reloads the file instead of resuming the reset player.
     */
    private inner class PlayerCompletionListener : MediaPlayer.OnCompletionListener {
        override fun onCompletion(mp: MediaPlayer?) {
            synchronized(this@DefaultVoicemailPlayerManager) {
                playbackStates[currentVoicemailId]?.update { playerState ->
                    playerState.copy(isAudioPlaying = false, currentPosition = 0.seconds)
                }

                // Reset the player
                mp?.reset()
                currentVoicemailId = null
                playbackJob?.cancel()
                playbackJob = null
            }
        }
    }
}
