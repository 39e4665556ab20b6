/*
 * Request body for adding a TOTP MFA device. It carries no contact id, so Gson writes only method
 * and device_id.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

class MfaCreateTotpDeviceRequest(
    @SerializedName("method")
    private val method: String,
    
    @SerializedName("device_id")
    private val deviceID: String
) : MfaCreateDeviceRequest {
    
    /**
     * Equality depends on method and deviceID only, and only between instances of this class.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MfaCreateTotpDeviceRequest) return false
        
        if (method != other.method) return false
        if (deviceID != other.deviceID) return false
        
        return true
    }
    
    /**
     * For method "a" and deviceID "b" the hash is 31*97+98 = 3105.
     */
    override fun hashCode(): Int {
        var result = method.hashCode()
        result = 31 * result + deviceID.hashCode()
        return result
    }
    
    override fun toString(): String {
        return "MfaCreateTotpDeviceRequest(" +
            "method=$method, " +
            "deviceID=$deviceID" +
            ")"
    }
}
