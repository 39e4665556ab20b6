/*
 * Holds the screen state for one voicemail as flows: transcription, download progress, playback
 * state and one-off request errors. On creation it mirrors the player manager's playback state for
 * this voicemail, and either uses the voicemail's transcription text or polls the repository for
 * it. A play click pauses if audio is playing, plays an already downloaded file, or starts a
 * download through the repository. That download updates downloadState and starts playback when it
 * finishes. A failed download emits an error and resets to NotStarted, so the next click retries.
 */
package app.android.cloaked.features.activity.voicemail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.domain.entities.CallVoicemail
import app.android.cloaked.filecache.FileDownloadFailed
import app.android.cloaked.filecache.FileDownloadFinished
import app.android.cloaked.filecache.FileDownloadInProgress
import app.android.cloaked.repository.activity.ActivityRepository
import app.android.cloaked.utils.coroutines.UiEventsFlow
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

@HiltViewModel(assistedFactory = VoicemailViewModelFactory::class)
class VoicemailViewModel @AssistedInject constructor(
        private val voicemailPlayerManager: VoicemailPlayerManager,
        private val activityRepository: ActivityRepository,
        @Assisted private val voicemail: CallVoicemail
) : ViewModel(), VoicemailViewModelState, VoicemailViewModelActions {

    /**
     * Stays null until a transcription is known or polling gives up and sets it to an empty
     * string.
     */
    val transcription = MutableStateFlow<String?>(null)
    /**
     * NotStarted both at first and after a failed download; onPlayClicked reads it to choose
     * between playing and downloading.
     */
    val downloadState = MutableStateFlow<VoicemailDownloadState>(VoicemailDownloadState.NotStarted)
    /**
     * Starts as not playing with zero durations until the player manager's flow first emits.
     */
    val playbackState = MutableStateFlow(VoicemailPlaybackState(false, Duration.ZERO, Duration.ZERO))
    val errors = UiEventsFlow<RequestError>()

    init {
        viewModelScope.launch {
            // A MutableStateFlow is a FlowCollector, so each emission is assigned to playbackState
            // for as long as viewModelScope lives.
            voicemailPlayerManager.observePlaybackState(voicemail)
                    .collect(playbackState)
        }
        val transcriptionText = voicemail.transcriptionText
        if (transcriptionText == null) {
            // Poll for the transcription up to 9 times, 10 seconds apart; give up with an empty text
            viewModelScope.launch {
                // With this first wait and a 10-second wait after each of the 9 misses, the empty
                // text arrives about 100 seconds after creation, plus request time.
                delay(10.seconds)
                repeat(9) {
                    val voicemailContent = activityRepository.getVoicemailContent(voicemail.id.value)
                    // A null response counts the same as a missing text and leads to another wait.
                    if (voicemailContent?.transcriptionText == null) {
                        delay(10.seconds)
                    } else {
                        transcription.value = voicemailContent.transcriptionText
                        return@launch
                    }
                }
                transcription.value = ""
            }
        } else {
            transcription.value = transcriptionText
        }
    }

    /**
     * The position is rounded to whole seconds, so 12.6 seeks to 13 seconds and 12.4 to 12.
     */
    fun seekTo(seconds: Float) {
        voicemailPlayerManager.seekTo(voicemail.id, seconds.roundToInt().seconds)
    }

    fun onPlayClicked() {
        when {
            // While audio is playing, the click goes to pauseVoicemail and never triggers a
            // download.
            playbackState.value.isAudioPlaying -> voicemailPlayerManager.pauseVoicemail(voicemail.id)
            else -> {
                // Read before launching, so the coroutine acts on the state at click time; an
                // InProgress state matches neither branch and the click does nothing.
                val fileState = downloadState.value
                viewModelScope.launch {
                    if (fileState is VoicemailDownloadState.Finished) {
                        voicemailPlayerManager.play(fileState.voicemailFilePath, voicemail.id)
                    } else if (fileState == VoicemailDownloadState.NotStarted) {
                        activityRepository.observeVoicemail(voicemail).collect { downloadingState ->
                            when (downloadingState) {
                                is FileDownloadFailed -> {
                                    errors.emit(RequestError.throwableToRequestErrorInstance(downloadingState.error))
                                    downloadState.value = VoicemailDownloadState.NotStarted
                                }
                                is FileDownloadFinished -> {
                                    // Playback starts before the state becomes Finished; later
                                    // clicks then play this path directly without downloading
                                    // again.
                                    voicemailPlayerManager.play(downloadingState.filePath, voicemail.id)
                                    downloadState.value = VoicemailDownloadState.Finished(downloadingState.filePath)
                                }
                                is FileDownloadInProgress -> {
                                    // Progress is exposed as a text such as "2048/8192", meaning
                                    // bytes downloaded over total bytes.
                                    downloadState.value = VoicemailDownloadState.InProgress("${downloadingState.bytesDownloaded}/${downloadingState.totalBytes}")
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
