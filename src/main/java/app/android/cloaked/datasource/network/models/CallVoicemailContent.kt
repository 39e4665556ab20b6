/*
 * Holds a voicemail recording URL and its optional transcription text, filled by Gson from
 * recording_url and transcription_text, with value equality over both fields.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

class CallVoicemailContent {
    @SerializedName("recording_url")
    lateinit var recordingUrl: String
        private set

    @SerializedName("transcription_text")
    var transcriptionText: String? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if ((other is CallVoicemailContent).not()) return false

        // The cast cannot fail here, because the type check above has already returned for
        // anything else.
        val otherCallVoicemailContentDTO = other as CallVoicemailContent

        if (recordingUrl != otherCallVoicemailContentDTO.recordingUrl) return false
        if (transcriptionText != otherCallVoicemailContentDTO.transcriptionText) return false
        return true
    }

    override fun hashCode(): Int {
        // An absent recording_url leaves this field unset, and reading it throws.
        var result = recordingUrl.hashCode()
        result = 31 * result + (transcriptionText?.hashCode() ?: 0)
        return result
    }

    override fun toString() = "CallVoicemailContent(recordingUrl=$recordingUrl, transcriptionText=$transcriptionText)"
}
