/*
 * Voicemail left on a call, holding an ID, an audio URL, and an optional duration and
 * transcription, compared field by field.
 */
package app.android.cloaked.domain.entities

import kotlin.time.Duration

class CallVoicemail(
    val id: CallVoicemailId,
    val url: String,
    val duration: Duration?,
    val transcriptionText: String?
) {

    /**
     * Two voicemails match only if all four fields match, with null counting as equal only to
     * null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CallVoicemail) return false

        if (id != other.id) return false
        if (url != other.url) return false
        if (duration != other.duration) return false
        if (transcriptionText != other.transcriptionText) return false

        return true
    }

    /**
     * With duration and transcription both null, the result is (hash(id)*31 + hash(url))*31*31.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + (duration?.hashCode() ?: 0)
        result = 31 * result + (transcriptionText?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CallVoicemail(" +
            "id=$id, " +
            "url=$url, " +
            "duration=$duration, " +
            "transcriptionText=$transcriptionText)"
    }
}
