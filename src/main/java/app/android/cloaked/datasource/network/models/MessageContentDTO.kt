package app.android.cloaked.datasource.network.models

import annotations.JsonAdapterAnnotation
import annotations.SerializedNameAnnotation
import app.android.cloaked.datasource.network.adaptor.ISOZonedDateTimeTypeAdapter
import java.time.ZonedDateTime

/**
 * Network model for one message, filled from JSON through the serialized-name annotations; each
 * default stands in for a key absent from the payload.
 */
class MessageContentDTO {
    
    @SerializedNameAnnotation("id")
    val id: Long = 0L
    
    /**
     * Non-null, but an empty string is kept when the payload has no conversation_id.
     */
    @SerializedNameAnnotation("conversation_id")
    val conversationId: String = ""
    
    @SerializedNameAnnotation("body")
    val bodyContent: String? = ""
    
    @SerializedNameAnnotation("sender")
    val senderPhoneNumber: String? = ""
    
    @SerializedNameAnnotation("cloaked_sender")
    val cloakedSenderPhoneNumber: String? = ""
    
    @SerializedNameAnnotation("sender_name")
    val senderName: String? = ""
    
    @SerializedNameAnnotation("recipient")
    val recipient: String? = ""
    
    /**
     * Null means the payload did not say the direction, which differs from false.
     */
    @SerializedNameAnnotation("inbound")
    val inbound: Boolean? = null
    
    /**
     * Absent gives an empty list, while an explicit JSON null can still leave it null.
     */
    @SerializedNameAnnotation("all_recipients")
    val allRecipients: List<String>? = emptyList()
    
    @SerializedNameAnnotation("many")
    val many: Boolean = false
    
    @SerializedNameAnnotation("read")
    val read: Boolean = false
    
    /**
     * Unlike allRecipients, no media defaults to null rather than an empty list.
     */
    @SerializedNameAnnotation("media")
    val mediaList: List<String>? = null
    
    @SerializedNameAnnotation("sender_contact")
    val senderContact: PhoneContactDTO? = null
    
    /**
     * Falls back to the time the object was built, so a missing created_at looks like a fresh
     * message instead of failing.
     */
    @JsonAdapterAnnotation(value = ISOZonedDateTimeTypeAdapter::class)
    @SerializedNameAnnotation("created_at")
    val createdAt: ZonedDateTime = ZonedDateTime.now()
    
    /**
     * Private and never read outside this class, yet it still counts in equals and hashCode.
     */
    @JsonAdapterAnnotation(value = ISOZonedDateTimeTypeAdapter::class)
    @SerializedNameAnnotation("updated_at")
    private val updatedAt: ZonedDateTime = ZonedDateTime.now()
    
    @JsonAdapterAnnotation(value = ISOZonedDateTimeTypeAdapter::class)
    @SerializedNameAnnotation("delivery_datetime")
    val deliveryDateTime: ZonedDateTime = ZonedDateTime.now()
    
    @SerializedNameAnnotation("is_encrypted")
    val isEncrypted: Boolean = false
    
    /**
     * Compares every field, timestamps included, so two copies that differ only in updated_at are
     * not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageContentDTO) return false
        
        if (id != other.id) return false
        if (conversationId != other.conversationId) return false
        if (bodyContent != other.bodyContent) return false
        if (senderPhoneNumber != other.senderPhoneNumber) return false
        if (cloakedSenderPhoneNumber != other.cloakedSenderPhoneNumber) return false
        if (senderName != other.senderName) return false
        if (recipient != other.recipient) return false
        if (inbound != other.inbound) return false
        if (allRecipients != other.allRecipients) return false
        if (many != other.many) return false
        if (read != other.read) return false
        if (mediaList != other.mediaList) return false
        if (senderContact != other.senderContact) return false
        if (createdAt != other.createdAt) return false
        if (updatedAt != other.updatedAt) return false
        if (deliveryDateTime != other.deliveryDateTime) return false
        if (isEncrypted != other.isEncrypted) return false
        
        return true
    }
    
    /**
     * Uses the same fields as equals, with 0 for a null, so equal objects hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + conversationId.hashCode()
        result = 31 * result + (bodyContent?.hashCode() ?: 0)
        result = 31 * result + (senderPhoneNumber?.hashCode() ?: 0)
        result = 31 * result + (cloakedSenderPhoneNumber?.hashCode() ?: 0)
        result = 31 * result + (senderName?.hashCode() ?: 0)
        result = 31 * result + (recipient?.hashCode() ?: 0)
        result = 31 * result + (inbound?.hashCode() ?: 0)
        result = 31 * result + (allRecipients?.hashCode() ?: 0)
        result = 31 * result + many.hashCode()
        result = 31 * result + read.hashCode()
        result = 31 * result + (mediaList?.hashCode() ?: 0)
        result = 31 * result + (senderContact?.hashCode() ?: 0)
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + updatedAt.hashCode()
        result = 31 * result + deliveryDateTime.hashCode()
        result = 31 * result + isEncrypted.hashCode()
        return result
    }
    
    override fun toString(): String {
        return "MessageContentDTO(" +
            "id=$id, " +
            "conversationId=$conversationId, " +
            "bodyContent=$bodyContent, " +
            "senderPhoneNumber=$senderPhoneNumber, " +
            "cloakedSenderPhoneNumber=$cloakedSenderPhoneNumber, " +
            "senderName=$senderName, " +
            "recipient=$recipient, " +
            "inbound=$inbound, " +
            "allRecipients=$allRecipients, " +
            "many=$many, " +
            "read=$read, " +
            "mediaList=$mediaList, " +
            "senderContact=$senderContact, " +
            "createdAt=$createdAt, " +
            "updatedAt=$updatedAt, " +
            "deliveryDateTime=$deliveryDateTime, " +
            "isEncrypted=$isEncrypted" +
            ")"
    }
}
