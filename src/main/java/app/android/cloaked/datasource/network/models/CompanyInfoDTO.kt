/*
 * Holds one company record read by Gson: its uuid, object url and base domain, an optional name
 * and icon url, primary and secondary color strings, and an updated_at timestamp parsed by
 * ISOZonedDateTimeTypeAdapter. Equality, hashing and toString cover all eight fields, and a null
 * optional field hashes as 0.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import app.android.cloaked.datasource.network.adaptor.ISOZonedDateTimeTypeAdapter
import java.time.ZonedDateTime

class CompanyInfoDTO {
    /**
     * The uuid key is stored as id and url as objectUrl. These, domain and updatedAt are lateinit,
     * so if any is missing from the JSON, reading it throws, and equals, hashCode and toString all
     * read it.
     */
    @SerializedName("uuid")
    lateinit var id: String
    @SerializedName("url")
    lateinit var objectUrl: String
    @SerializedName("base_domain")
    lateinit var domain: String
    @SerializedName("name")
    var name: String? = null
    @SerializedName("icon_image_url")
    var iconUrl: String? = null
    @SerializedName("primary_color")
    val primaryColor: String? = null
    @SerializedName("secondary_color")
    val secondaryColor: String? = null

    @JsonAdapter(ISOZonedDateTimeTypeAdapter::class)
    @SerializedName("updated_at")
    lateinit var updatedAt: ZonedDateTime

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CompanyInfoDTO) return false

        if (id != other.id) return false
        if (objectUrl != other.objectUrl) return false
        if (domain != other.domain) return false
        if (updatedAt != other.updatedAt) return false
        if (name != other.name) return false
        if (iconUrl != other.iconUrl) return false
        if (primaryColor != other.primaryColor) return false
        if (secondaryColor != other.secondaryColor) return false

        return true
    }

    /**
     * The fold follows the order that equals checks fields in, not the order they are declared in.
     * Changing the order changes the hash values but not which objects are equal.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + objectUrl.hashCode()
        result = 31 * result + domain.hashCode()
        result = 31 * result + updatedAt.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (iconUrl?.hashCode() ?: 0)
        result = 31 * result + (primaryColor?.hashCode() ?: 0)
        result = 31 * result + (secondaryColor?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CompanyInfoDTO(id=$id, objectUrl=$objectUrl, domain=$domain, updatedAt=$updatedAt, name=$name, iconUrl=$iconUrl, primaryColor=$primaryColor, secondaryColor=$secondaryColor)"
    }
}
