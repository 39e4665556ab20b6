/*
 * Describes one voicemail entry decoded by Gson, nested inside the recordings list of
 * CallContentDTO. Its two timestamps go through ISOLocalDateTimeTypeAdapter into LocalDateTime,
 * which carries no zone, unlike the ZonedDateTime fields of a call. equals, hashCode and toString
 * cover all six fields, including the private timestamps that have no other reader.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import app.android.cloaked.datasource.network.adaptor.ISOLocalDateTimeTypeAdapter
import app.android.cloaked.domain.entities.CallVoicemailId
import java.time.LocalDateTime

class CallVoicemailDTO {
    @SerializedName("id")
    var id: CallVoicemailId = CallVoicemailId(0)
        private set

    @SerializedName("url")
    lateinit var url: String
        private set

    @JsonAdapter(ISOLocalDateTimeTypeAdapter::class)
    @SerializedName("created_at")
    private lateinit var createdAt: LocalDateTime

    @JsonAdapter(ISOLocalDateTimeTypeAdapter::class)
    @SerializedName("updated_at")
    private lateinit var updatedAt: LocalDateTime

    @SerializedName("duration")
    lateinit var duration: String
        private set

    @SerializedName("transcription_text")
    var transcriptionText: String? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // This negated check behaves the same as other !is CallVoicemailDTO.
        if ((other is CallVoicemailDTO).not()) return false

        val otherCallVoicemailDTO = other as CallVoicemailDTO

        if (id != otherCallVoicemailDTO.id) return false
        if (url != otherCallVoicemailDTO.url) return false
        if (createdAt != otherCallVoicemailDTO.createdAt) return false
        if (updatedAt != otherCallVoicemailDTO.updatedAt) return false
        if (duration != otherCallVoicemailDTO.duration) return false
        if (transcriptionText != otherCallVoicemailDTO.transcriptionText) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + updatedAt.hashCode()
        result = 31 * result + duration.hashCode()
        result = 31 * result + (transcriptionText?.hashCode() ?: 0)
        return result
    }

    override fun toString() = "CallVoicemailDTO(id=$id, url=$url, createdAt=$createdAt, updatedAt=$updatedAt, duration=$duration, transcriptionText=$transcriptionText)"
}
