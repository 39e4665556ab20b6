package app.android.cloaked.features.activity.voicemail

import app.android.cloaked.domain.entities.CallVoicemail
import app.android.cloaked.domain.entities.CallVoicemailId
import kotlinx.coroutines.flow.Flow
import kotlin.time.Duration

/**
 * Items are addressed by index, so pauseVoicemail, seekTo and downloadVoicemail must share one
 * index order.
 */
interface VoicemailPlayerManager {
    fun observePlaybackState(voicemail: CallVoicemail): Flow<VoicemailPlaybackState>

    fun pauseVoicemail(callVoicemailId: CallVoicemailId)

    fun pause()

    /**
     * position is a Long, while the slider reports seconds as a Float.
     */
    fun seekTo(callVoicemailId: CallVoicemailId, position: Duration)

    suspend fun play(voiceMailPath: String, callVoicemailId: CallVoicemailId)

    fun release()
}
