/*
 * Carries the email local part and the email type as a request body, with both fields private so
 * that only serialization and the value methods read them.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

class  ChangeCloakedEmailByTypeRequest {

    @SerializedName("email_local_part")
    private lateinit var emailLocalPart: String

    @SerializedName("email_type")
    private lateinit var emailType: String

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ChangeCloakedEmailByTypeRequest) {
            return false
        }

        if (emailLocalPart != other.emailLocalPart) {
            return false
        }
        if (emailType != other.emailType) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = emailLocalPart.hashCode()
        result = 31 * result + emailType.hashCode()
        return result
    }

    override fun toString() =
        "ChangeCloakedEmailByTypeRequest(emailLocalPart=$emailLocalPart, emailType=$emailType)"
}
