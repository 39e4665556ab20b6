/*
 * Holds one message record as Gson decodes it from JSON. Each property is bound to a snake_case
 * key through @SerializedName, and the three timestamps are read by ISOZonedDateTimeTypeAdapter.
 * The class has a no-argument constructor, so Gson runs the property initializers first, and any
 * key absent from the payload leaves the initializer value in place. equals, hashCode and toString
 * are written out by hand over the same seventeen properties in the same order, so comparison,
 * hashing and printing all see every field.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import app.android.cloaked.datasource.network.adaptor.ISOZonedDateTimeTypeAdapter
import java.time.ZonedDateTime

class MessageContentDTO {
    
    /**
     * Read as a non-null Long, so a missing or null id key leaves 0.
     */
    @SerializedName("id")
    val id: Long = 0L
    
    @SerializedName("conversation_id")
    val conversationId: String = ""
    
    /**
     * The key maps to a nullable type, so an explicit JSON null stores null, while a missing key
     * keeps the initializer; callers must handle both.
     */
    @SerializedName("body")
    val bodyContent: String? = ""
    
    @SerializedName("sender")
    val senderPhoneNumber: String? = ""
    
    @SerializedName("cloaked_sender")
    val cloakedSenderPhoneNumber: String? = ""
    
    @SerializedName("sender_name")
    val senderName: String? = ""
    
    @SerializedName("recipient")
    val recipient: String? = ""
    
    /**
     * Nullable with a null default, unlike many and read, so it can tell an absent key apart from
     * false; hashCode counts a null here as 0.
     */
    @SerializedName("inbound")
    val inbound: Boolean? = null
    
    @SerializedName("all_recipients")
    val allRecipients: List<String>? = emptyList()
    
    /**
     * Non-null Boolean, so Gson skips an explicit null and the field keeps false.
     */
    @SerializedName("many")
    val many: Boolean = false
    
    @SerializedName("read")
    val read: Boolean = false
    
    /**
     * Stays null when the key is missing, while allRecipients starts as an empty list, so these
     * two fields need different empty checks.
     */
    @SerializedName("media")
    val mediaList: List<String>? = null
    
    /**
     * Compared and hashed through PhoneContactDTO's own equals and hashCode.
     */
    @SerializedName("sender_contact")
    val senderContact: PhoneContactDTO? = null
    
    /**
     * When the key is absent, the value is the moment the object was built, so two decodes of the
     * same payload without timestamps are usually not equal.
     */
    @JsonAdapter(value = ISOZonedDateTimeTypeAdapter::class)
    @SerializedName("created_at")
    val createdAt: ZonedDateTime = ZonedDateTime.now()
    
    @JsonAdapter(value = ISOZonedDateTimeTypeAdapter::class)
    @SerializedName("updated_at")
    val updatedAt: ZonedDateTime = ZonedDateTime.now()
    
    @JsonAdapter(value = ISOZonedDateTimeTypeAdapter::class)
    @SerializedName("delivery_datetime")
    val deliveryDateTime: ZonedDateTime = ZonedDateTime.now()
    
    @SerializedName("is_encrypted")
    val isEncrypted: Boolean = false
    
    /**
     * Returns false at the first mismatching property and true only when all seventeen match;
     * ZonedDateTime equality also compares offset and zone, so the same instant in two zones
     * counts as different.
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
     * Folds each property into an Int as result = 31 * result + hash, using 0 for nulls and
     * letting overflow wrap, so equal objects hash equally; a Boolean adds 1231 for true and 1237
     * for false.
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
    
    /**
     * Prints every property in declaration order, including the body and the sender and recipient
     * numbers.
     */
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
