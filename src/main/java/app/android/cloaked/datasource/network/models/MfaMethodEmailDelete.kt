/*
 * Request body naming an email MFA method to remove, written by Gson as personal_email_id and
 * method. MfaMethodDeleteRequestTypeAdapter serializes it by its runtime class when it is typed as
 * MfaMethodDeleteRequest.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

/**
 * Here contactID is a Long, while the create requests use Int.
 */
class MfaMethodEmailDelete(
    @SerializedName("personal_email_id")
    private val contactID: Long,
    
    @SerializedName("method")
    private val method: String
) : MfaMethodDeleteRequest {
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MfaMethodEmailDelete) return false
        
        if (contactID != other.contactID) return false
        if (method != other.method) return false
        
        return true
    }
    
    /**
     * A Long hashes to its high and low 32 bits XORed, so contactID 5 gives 5, and with method "a"
     * the result is 5*31+97 = 252.
     */
    override fun hashCode(): Int {
        var result = contactID.hashCode()
        result = 31 * result + method.hashCode()
        return result
    }
    
    override fun toString(): String {
        return "MfaMethodEmailDelete(" +
            "contactID=$contactID, " +
            "method=$method" +
            ")"
    }
}
