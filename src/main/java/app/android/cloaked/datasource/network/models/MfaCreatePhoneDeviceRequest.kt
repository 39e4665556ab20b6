/*
 * Request body for adding an MFA device tied to a personal phone, written by Gson as
 * personal_phone_id, method and device_id. It goes through MfaCreateRequestTypeAdapter by its
 * runtime class when typed as MfaCreateDeviceRequest.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

class MfaCreatePhoneDeviceRequest(
    @SerializedName("personal_phone_id")
    private val contactID: Int,
    
    @SerializedName("method")
    private val method: String,
    
    @SerializedName("device_id")
    private val deviceID: String
) : MfaCreateDeviceRequest {
    
    /**
     * Requires the same class, so an email request and a phone request holding identical values
     * are never equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MfaCreatePhoneDeviceRequest) return false
        
        if (contactID != other.contactID) return false
        if (method != other.method) return false
        if (deviceID != other.deviceID) return false
        
        return true
    }
    
    /**
     * Int hashes are the value itself, so contactID 2 with method "a" and deviceID "b" gives
     * (62+97)*31+98 = 5027.
     */
    override fun hashCode(): Int {
        var result = contactID.hashCode()
        result = 31 * result + method.hashCode()
        result = 31 * result + deviceID.hashCode()
        return result
    }
    
    override fun toString(): String {
        return "MfaCreatePhoneDeviceRequest(" +
            "contactID=$contactID, " +
            "method=$method, " +
            "deviceID=$deviceID" +
            ")"
    }
}
