/*
 * Holds a waitlist placement read from the placement JSON key. It stays null when the key is
 * absent, and a null placement hashes to 0.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

class CloakedPayWaitlistDTO {
    @SerializedName("placement")
    var placement: Int? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CloakedPayWaitlistDTO) return false

        if (placement != other.placement) return false

        return true
    }

    override fun hashCode(): Int {
        return placement?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "CloakedPayWaitlistDTO(placement=$placement)"
    }
}
