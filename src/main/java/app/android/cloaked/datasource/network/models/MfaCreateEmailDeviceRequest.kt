/*
 * Request body for adding an MFA device tied to a personal email. Gson writes its private
 * properties as personal_email_id, method and device_id. When the declared type is
 * MfaCreateDeviceRequest, MfaCreateRequestTypeAdapter serializes it by its runtime class.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

/**
 * The properties are private with no getters, so the values leave the object only through
 * serialization, equals and toString.
 */
class MfaCreateEmailDeviceRequest(
    @SerializedName("personal_email_id")
    private val contactID: Int,
    
    @SerializedName("method")
    private val method: String,
    
    @SerializedName("device_id")
    private val deviceID: String
) : MfaCreateDeviceRequest {
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MfaCreateEmailDeviceRequest) return false
        
        if (contactID != other.contactID) return false
        if (method != other.method) return false
        if (deviceID != other.deviceID) return false
        
        return true
    }
    
    /**
     * With contactID 1, method "a" and deviceID "b", the hash is (31*1+97)*31+98 = 4066.
     */
    override fun hashCode(): Int {
        var result = contactID.hashCode()
        result = 31 * result + method.hashCode()
        result = 31 * result + deviceID.hashCode()
        return result
    }
    
    override fun toString(): String {
        return "MfaCreateEmailDeviceRequest(" +
            "contactID=$contactID, " +
            "method=$method, " +
            "deviceID=$deviceID" +
            ")"
    }
}
