/*
 * Describes one MFA method as Gson decodes it from JSON, with the timestamps read by
 * ISOZonedDateTimeTypeAdapter. Public properties have private setters and the rest are fully
 * private, so outside code can only read values, while Gson still fills every field by reflection.
 * The no-argument constructor means keys missing from the payload keep their initializer values.
 * equals, hashCode and toString cover all thirteen properties, the private ones included.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import app.android.cloaked.datasource.network.adaptor.ISOZonedDateTimeTypeAdapter
import java.time.ZonedDateTime

class MfaDTO {
    /**
     * On input Gson accepts method_id, id or uuid, and on output it writes method_id; if a payload
     * carries more than one of these keys, the last one read wins.
     */
    @SerializedName(value = "method_id", alternate = ["id", "uuid"])
    var id: String = ""
        private set
    
    /**
     * Read from either method or method_name, and written back as method.
     */
    @SerializedName(value = "method", alternate = ["method_name"])
    var method: String = ""
        private set
    
    /**
     * Private with no accessor, so outside this class it shows only through toString, yet it still
     * decides equality.
     */
    @SerializedName("masked_recipient")
    private var recipient: String = ""
    
    @SerializedName("name")
    var name: String = ""
        private set
    
    /**
     * emailID and phoneID are nullable and stay null when their keys are absent; hashCode counts
     * each null as 0.
     */
    @SerializedName("personal_email_id")
    var emailID: Int? = null
        private set
    
    @SerializedName("personal_phone_id")
    var phoneID: Int? = null
        private set
    
    /**
     * Private, so it is visible only through toString, while methodVerified is readable from
     * outside.
     */
    @SerializedName("confirmed")
    private var confirmed: Boolean = false
    
    @SerializedName("method_verified")
    var methodVerified: Boolean = false
        private set
    
    @SerializedName("device_id")
    var deviceID: String? = null
        private set
    
    /**
     * Nullable, unlike createdAt and updatedAt, so a missing key leaves null rather than the
     * current time.
     */
    @JsonAdapter(value = ISOZonedDateTimeTypeAdapter::class)
    @SerializedName("valid_until")
    private var validUntil: ZonedDateTime? = null
    
    /**
     * Falls back to the construction moment when absent, which makes two decodes without this key
     * unequal in practice.
     */
    @JsonAdapter(value = ISOZonedDateTimeTypeAdapter::class)
    @SerializedName("created_at")
    var createdAt: ZonedDateTime = ZonedDateTime.now()
        private set
    
    @JsonAdapter(value = ISOZonedDateTimeTypeAdapter::class)
    @SerializedName("updated_at")
    private var updatedAt: ZonedDateTime = ZonedDateTime.now()
    
    @SerializedName("totp")
    var totp: MfaTotpDTO? = null
        private set
    
    /**
     * Returns true only when all thirteen properties match, with totp compared by MfaTotpDTO's own
     * equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MfaDTO) return false
        
        if (id != other.id) return false
        if (method != other.method) return false
        if (recipient != other.recipient) return false
        if (name != other.name) return false
        if (emailID != other.emailID) return false
        if (phoneID != other.phoneID) return false
        if (confirmed != other.confirmed) return false
        if (methodVerified != other.methodVerified) return false
        if (deviceID != other.deviceID) return false
        if (validUntil != other.validUntil) return false
        if (createdAt != other.createdAt) return false
        if (updatedAt != other.updatedAt) return false
        if (totp != other.totp) return false
        
        return true
    }
    
    /**
     * Uses the same 31-multiplier fold and the same property order as equals, so equal objects
     * hash equally.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + method.hashCode()
        result = 31 * result + recipient.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (emailID?.hashCode() ?: 0)
        result = 31 * result + (phoneID?.hashCode() ?: 0)
        result = 31 * result + confirmed.hashCode()
        result = 31 * result + methodVerified.hashCode()
        result = 31 * result + (deviceID?.hashCode() ?: 0)
        result = 31 * result + (validUntil?.hashCode() ?: 0)
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + updatedAt.hashCode()
        result = 31 * result + (totp?.hashCode() ?: 0)
        return result
    }
    
    override fun toString(): String {
        return "MfaDTO(" +
            "id=$id, " +
            "method=$method, " +
            "recipient=$recipient, " +
            "name=$name, " +
            "emailID=$emailID, " +
            "phoneID=$phoneID, " +
            "confirmed=$confirmed, " +
            "methodVerified=$methodVerified, " +
            "deviceID=$deviceID, " +
            "validUntil=$validUntil, " +
            "createdAt=$createdAt, " +
            "updatedAt=$updatedAt, " +
            "totp=$totp" +
            ")"
    }
}
