/*
 * Holds one call record as Gson decodes it from JSON, with each field bound to its snake_case key
 * through @SerializedName and the three timestamps parsed by ISOZonedDateTimeTypeAdapter. Gson
 * fills the fields by reflection, so the private setters give callers read-only access, and the
 * fully private fields are reached only through equals, hashCode and toString. Those three methods
 * walk the same sixteen fields in the same order, which keeps equal objects hashing alike. The
 * recordings list nests CallVoicemailDTO values, and their own equals decides whether two lists
 * match.
 */
package app.android.cloaked.datasource.network.models

import app.android.cloaked.datasource.network.adaptor.ISOZonedDateTimeTypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.time.ZonedDateTime

class CallContentDTO {
    @SerializedName("id")
    var id: Long = 0
        private set

    @SerializedName("conversation_id")
    lateinit var conversationId: String
        private set

    @SerializedName("sender")
    private var senderNumber: String? = null

    @SerializedName("cloaked_number")
    private var cloakedNumber: String? = null

    @SerializedName("recipient")
    var recipient: String? = null
        private set

    @SerializedName("status_code")
    private var statusCode: Int = 0

    @SerializedName("inbound")
    var inbound: Boolean = false
        private set

    @SerializedName("many")
    var many: Boolean = false
        private set

    @SerializedName("missed")
    var missed: Boolean = false
        private set

    @SerializedName("read")
    var read: Boolean = false
        private set

    @SerializedName("sender_contact")
    var senderContact: PhoneContactDTO? = null
        private set

    @JsonAdapter(ISOZonedDateTimeTypeAdapter::class)
    @SerializedName("created_at")
    lateinit var createdAt: ZonedDateTime
        private set

    @JsonAdapter(ISOZonedDateTimeTypeAdapter::class)
    @SerializedName("updated_at")
    private lateinit var updatedAt: ZonedDateTime

    @JsonAdapter(ISOZonedDateTimeTypeAdapter::class)
    @SerializedName("delivery_datetime")
    lateinit var deliveryDateTime: ZonedDateTime
        private set

    /**
     * The JSON key is recordings, and the list compares element by element in order, so the same
     * voicemails in a different order make two calls unequal.
     */
    @SerializedName("recordings")
    lateinit var voicemails: List<CallVoicemailDTO>
        private set

    @SerializedName("is_encrypted")
    private var isEncrypted: Boolean = false


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CallContentDTO) return false

        if (id != other.id) return false
        if (conversationId != other.conversationId) return false
        if (senderNumber != other.senderNumber) return false
        if (cloakedNumber != other.cloakedNumber) return false
        if (recipient != other.recipient) return false
        if (statusCode != other.statusCode) return false
        if (inbound != other.inbound) return false
        if (many != other.many) return false
        if (missed != other.missed) return false
        if (read != other.read) return false
        if (senderContact != other.senderContact) return false
        // ZonedDateTime equality also compares offset and zone, so the same instant reported in
        // two zones counts as different.
        if (createdAt != other.createdAt) return false
        if (updatedAt != other.updatedAt) return false
        if (deliveryDateTime != other.deliveryDateTime) return false
        if (voicemails != other.voicemails) return false
        if (isEncrypted != other.isEncrypted) return false


        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies the running value by 31 and adds the next field's hash, wrapping on
        // Int overflow, so field order changes the result.
        var result = id.hashCode()
        result = 31 * result + conversationId.hashCode()
        // A null field adds 0, so a null senderNumber and one whose hash is 0 mix in identically,
        // while equals still tells them apart.
        result = 31 * result + (senderNumber?.hashCode() ?: 0)
        result = 31 * result + (cloakedNumber?.hashCode() ?: 0)
        result = 31 * result + (recipient?.hashCode() ?: 0)
        result = 31 * result + statusCode.hashCode()
        result = 31 * result + inbound.hashCode()
        result = 31 * result + many.hashCode()
        result = 31 * result + missed.hashCode()
        result = 31 * result + read.hashCode()
        result = 31 * result + (senderContact?.hashCode() ?: 0)
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + updatedAt.hashCode()
        result = 31 * result + deliveryDateTime.hashCode()
        result = 31 * result + voicemails.hashCode()
        result = 31 * result + isEncrypted.hashCode()
        return result
    }

    override fun toString() =
        "CallContentDTO(id=$id, conversationId=$conversationId, senderNumber=$senderNumber, cloakedNumber=$cloakedNumber, recipient=$recipient, statusCode=$statusCode, inbound=$inbound, many=$many, missed=$missed, read=$read, senderContact=$senderContact, createdAt=$createdAt, updatedAt=$updatedAt, deliveryDateTime=$deliveryDateTime, voicemails=$voicemails, isEncrypted=$isEncrypted)"

}
