package app.android.cloaked.datasource.network.models

import R9.a_2
import R9.b_2
import app.android.cloaked.datasource.network.adaptor.ISOLocalDateTimeTypeAdapter
import app.android.cloaked.domain.entities.CallVoicemailId
import java.time.LocalDateTime

/**
 * One voicemail recording inside a call's "recordings" list. Its timestamps use
 * ISOLocalDateTimeTypeAdapter, so they carry no zone, unlike the call's own times.
 */
class CallVoicemailDTO {
    @b_2("id")
    var id: Int = 0
        private set

    @b_2("url")
    lateinit var url: String
        private set

    @a_2(ISOLocalDateTimeTypeAdapter::class)
    @b_2("created_at")
    private lateinit var createdAt: LocalDateTime

    @a_2(ISOLocalDateTimeTypeAdapter::class)
    @b_2("updated_at")
    private lateinit var updatedAt: LocalDateTime

    /**
     * The duration is kept as the raw string the server sends and is never parsed here.
     */
    @b_2("duration")
    lateinit var duration: String
        private set

    @b_2("transcription_text")
    var transcriptionText: String? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if ((other is CallVoicemailDTO).not()) return false

        val otherCallVoicemailDTO = other as CallVoicemailDTO

        // Id comparison goes through CallVoicemailId.isEqual instead of ==, and hashCode uses
        // CallVoicemailId.hashOf. The two have to stay consistent so equal objects hash alike.
        if (!CallVoicemailId.isEqual(id, otherCallVoicemailDTO.id)) return false
        if (url != otherCallVoicemailDTO.url) return false
        if (createdAt != otherCallVoicemailDTO.createdAt) return false
        if (updatedAt != otherCallVoicemailDTO.updatedAt) return false
        if (duration != otherCallVoicemailDTO.duration) return false
        if (transcriptionText != otherCallVoicemailDTO.transcriptionText) return false
        return true
    }

    override fun hashCode(): Int {
        var result = CallVoicemailId.hashOf(id)
        result = 31 * result + url.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + updatedAt.hashCode()
        result = 31 * result + duration.hashCode()
        result = 31 * result + (transcriptionText?.hashCode() ?: 0)
        return result
    }

    override fun toString() = "CallVoicemailDTO(id=${CallVoicemailId.formatValue(id)}, url=$url, createdAt=$createdAt, updatedAt=$updatedAt, duration=$duration, transcriptionText=$transcriptionText)"
}
