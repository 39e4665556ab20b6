/*
 * Holds one email record read by Gson: id, url, address, enabled flag and an updated_at timestamp
 * that ISOZonedDateTimeTypeAdapter turns into a ZonedDateTime. Equality, hashing and toString
 * cover all five fields.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import app.android.cloaked.datasource.network.adaptor.ISOZonedDateTimeTypeAdapter
import java.time.ZonedDateTime

/**
 * Data Transfer object for cloaked email data from API
 */
class CloakedEmailDTO {
    @SerializedName("id")
    var id: Long = 0
    /**
     * If the JSON omits or nulls url, email or updated_at, the matching lateinit field stays
     * unset. Reading it then throws UninitializedPropertyAccessException, and equals, hashCode and
     * toString all read it.
     */
    @SerializedName("url")
    lateinit var url: String
    @SerializedName("email")
    lateinit var address: String
    @SerializedName("enabled")
    var enabled: Boolean = false

    @JsonAdapter(ISOZonedDateTimeTypeAdapter::class)
    @SerializedName("updated_at")
    lateinit var updatedAt: ZonedDateTime

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CloakedEmailDTO) return false

        if (id != other.id) return false
        if (url != other.url) return false
        if (address != other.address) return false
        if (enabled != other.enabled) return false
        if (updatedAt != other.updatedAt) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + address.hashCode()
        result = 31 * result + enabled.hashCode()
        result = 31 * result + updatedAt.hashCode()
        return result
    }

    override fun toString(): String {
        return "CloakedEmailDTO(id=$id, url=$url, address=$address, enabled=$enabled, updatedAt=$updatedAt)"
    }
}
