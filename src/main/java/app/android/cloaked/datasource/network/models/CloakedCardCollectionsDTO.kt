/*
 * Holds a status and an amount read by Gson from the status and amount JSON keys, with value
 * equality over both fields.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

class CloakedCardCollectionsDTO {
    @SerializedName("status")
    var status: String? = null
    @SerializedName("amount")
    var amountInCents: Int? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CloakedCardCollectionsDTO) return false

        if (status != other.status) return false
        if (amountInCents != other.amountInCents) return false
        return true
    }

    override fun hashCode(): Int {
        // Kotlin's hashCode on a nullable value returns 0 for null, so a DTO with both fields
        // absent hashes to 0.
        var result = status.hashCode()
        result = 31 * result + amountInCents.hashCode()
        return result
    }

    override fun toString(): String {
        return "CloakedCardCollectionsDTO(status=$status, amountInCents=$amountInCents)"
    }
}
