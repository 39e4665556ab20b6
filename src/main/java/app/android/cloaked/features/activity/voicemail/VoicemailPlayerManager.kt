package app.android.cloaked.features.activity.voicemail

import app.android.cloaked.domain.entities.CallVoicemail
import kotlinx.coroutines.flow.Flow

/**
 * Items are addressed by index, so selectVoicemail, seekTo and downloadVoicemail must share one
 * index order.
 */
interface VoicemailPlayerManager {
    fun observePlaybackState(voicemail: CallVoicemail): Flow<VoicemailPlaybackState>

    fun selectVoicemail(index: Int)

    fun pause()

    /**
     * position is a Long, while the slider reports seconds as a Float.
     */
    fun seekTo(index: Int, position: Long)

    suspend fun downloadVoicemail(url: String, index: Int)

    fun release()
}
