/*
 * Gson model of one activity item that may carry email, message or call content, with direction,
 * encryption, deletion and star flags, two ISO timestamps and an identity string. Every property
 * has a private setter, so once Gson fills the object by reflection, outside code can only read
 * it. Equality, hashing and toString cover all eleven properties.
 */
package app.android.cloaked.datasource.network.models

import app.android.cloaked.datasource.network.adaptor.ISOZonedDateTimeTypeAdapter
import app.android.cloaked.domain.entities.ActivityId
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.time.ZonedDateTime

class ActivityInfoDTO {

    /**
     * The no-arg constructor runs this initializer before Gson sets fields, so a response without
     * "id" yields ActivityId(0L).
     */
    @SerializedName("id")
    var id: ActivityId = ActivityId(0L)
        private set

    /**
     * Each content field stays null when its key is absent or null in the JSON, so readers must
     * null-check all three.
     */
    @SerializedName("email")
    var emailContent: EmailContentDTO? = null
        private set

    @SerializedName("message")
    var messageContent: MessageContentDTO? = null
        private set

    @SerializedName("call")
    var callContent: CallContentDTO? = null
        private set

    @SerializedName("inbound")
    var inbound: Boolean = false
        private set

    @SerializedName("is_encrypted")
    var isEncrypted: Boolean = false
        private set

    @SerializedName("deleted")
    var deleted: Boolean = false
        private set

    /**
     * Parsed by ISOZonedDateTimeTypeAdapter rather than Gson's default handling. Being lateinit,
     * the property stays uninitialized if the key is missing, and then equals, hashCode and
     * toString throw UninitializedPropertyAccessException on their first read of it.
     */
    @SerializedName("created_at")
    @JsonAdapter(ISOZonedDateTimeTypeAdapter::class)
    lateinit var createdAt: ZonedDateTime
        private set
    @SerializedName("updated_at")
    @JsonAdapter(ISOZonedDateTimeTypeAdapter::class)
    lateinit var updatedAt: ZonedDateTime
        private set

    @SerializedName("identity")
    var identityURl: String? = null
        private set

    @SerializedName("starred")
    var isStarred: Boolean = false
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActivityInfoDTO) return false

        if (id != other.id) return false
        if (emailContent != other.emailContent) return false
        if (messageContent != other.messageContent) return false
        if (callContent != other.callContent) return false
        if (inbound != other.inbound) return false
        if (isEncrypted != other.isEncrypted) return false
        if (deleted != other.deleted) return false
        if (createdAt != other.createdAt) return false
        if (updatedAt != other.updatedAt) return false
        if (identityURl != other.identityURl) return false
        if (isStarred != other.isStarred) return false

        return true
    }

    /**
     * Null fields contribute 0, and booleans use 1231 for true and 1237 for false; since isStarred
     * is added last, flipping only that flag shifts the final hash by exactly 6.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (emailContent?.hashCode() ?: 0)
        result = 31 * result + (messageContent?.hashCode() ?: 0)
        result = 31 * result + (callContent?.hashCode() ?: 0)
        result = 31 * result + inbound.hashCode()
        result = 31 * result + isEncrypted.hashCode()
        result = 31 * result + deleted.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + updatedAt.hashCode()
        result = 31 * result + (identityURl?.hashCode() ?: 0)
        result = 31 * result + isStarred.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActivityInfoDTO(id=$id, emailContent=$emailContent, messageContent=$messageContent, callContent=$callContent, inbound=$inbound, isEncrypted=$isEncrypted, deleted=$deleted, createdAt=$createdAt, updatedAt=$updatedAt, identityURl=$identityURl, isStarred=$isStarred)"
    }

}
