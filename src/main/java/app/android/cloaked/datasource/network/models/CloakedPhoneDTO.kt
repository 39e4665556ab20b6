/*
 * Holds one phone record read by Gson: id, url, number, enabled and locked flags, and three
 * timestamps parsed by ISOZonedDateTimeTypeAdapter. locksAt and expiry are nullable, so two
 * missing values compare equal and each hashes as 0. url, number and updatedAt are lateinit, so
 * equals, hashCode and toString throw if the JSON left any of them out.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import app.android.cloaked.datasource.network.adaptor.ISOZonedDateTimeTypeAdapter
import java.time.ZonedDateTime

/**
 * Data Transfer object for cloaked phone data from API
 */
class CloakedPhoneDTO {
    @SerializedName("id")
    var id: Long = 0
    @SerializedName("url")
    lateinit var url: String
    @SerializedName("phone_number")
    lateinit var number: String
    @SerializedName("enabled")
    var enabled: Boolean = false
    /**
     * locked and locks_at come from separate JSON keys, and nothing here derives one from the
     * other.
     */
    @SerializedName("locked")
    var locked: Boolean = false

    @JsonAdapter(ISOZonedDateTimeTypeAdapter::class)
    @SerializedName("locks_at")
    var locksAt: ZonedDateTime? = null

    @JsonAdapter(ISOZonedDateTimeTypeAdapter::class)
    @SerializedName("expiration")
    var expiry: ZonedDateTime? = null

    @JsonAdapter(ISOZonedDateTimeTypeAdapter::class)
    @SerializedName("updated_at")
    lateinit var updatedAt: ZonedDateTime

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CloakedPhoneDTO) return false

        if (id != other.id) return false
        if (url != other.url) return false
        if (number != other.number) return false
        if (enabled != other.enabled) return false
        if (locked != other.locked) return false
        if (locksAt != other.locksAt) return false
        if (expiry != other.expiry) return false
        if (updatedAt != other.updatedAt) return false

        return true
    }

    /**
     * Each step multiplies the running value by 31 and adds the next field's hash. Reordering
     * fields changes the result, though equal objects still hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + number.hashCode()
        result = 31 * result + enabled.hashCode()
        result = 31 * result + locked.hashCode()
        result = 31 * result + (locksAt?.hashCode() ?: 0)
        result = 31 * result + (expiry?.hashCode() ?: 0)
        result = 31 * result + updatedAt.hashCode()
        return result
    }

    override fun toString(): String {
        return "CloakedPhoneDTO(id=$id, url=$url, number=$number, enabled=$enabled, locked=$locked, locksAt=$locksAt, expiry=$expiry, updatedAt=$updatedAt)"
    }
}
