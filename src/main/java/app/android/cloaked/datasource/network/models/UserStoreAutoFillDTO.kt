/*
 * Holds one stored autofill record as Gson reads it: timestamps, a type, optional personal and
 * address fields, and encryption metadata. Most fields have private setters so only
 * deserialization fills them; url, collectionName and encrypted are fully private and are read
 * only by this class's equals, hashCode and toString. equals and hashCode cover the same eighteen
 * fields in the same order.
 */
package app.android.cloaked.datasource.network.models

import app.android.cloaked.datasource.network.adaptor.ISOZonedDateTimeTypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.time.ZonedDateTime

class UserStoreAutoFillDTO {

    /**
     * Defaults to 0 when "id" is absent, since Gson keeps the constructor's value.
     */
    @SerializedName("id")
    var id: Long = 0
        private set

    /**
     * Private with an empty-string default instead of lateinit, so a missing key still leaves a
     * value equals and hashCode can read without throwing.
     */
    @SerializedName("url")
    private var url: String = ""

    /**
     * Parsed with ISOZonedDateTimeTypeAdapter; as lateinit it must be in the JSON or equals,
     * hashCode and toString throw.
     */
    @SerializedName("created_at")
    @JsonAdapter(ISOZonedDateTimeTypeAdapter::class)
    lateinit var createdAt: ZonedDateTime
        private set

    @SerializedName("updated_at")
    @JsonAdapter(ISOZonedDateTimeTypeAdapter::class)
    lateinit var updatedAt: ZonedDateTime
        private set

    @SerializedName("collection_name")
    private var collectionName: String = ""

    /**
     * Lateinit like the timestamps, so "type" is likewise required before equality or printing.
     */
    @SerializedName("type")
    lateinit var type: String
        private set

    /**
     * The personal and address fields from here on are nullable and stay null when their key is
     * absent.
     */
    @SerializedName("first_name")
    var firstName: String? = null
        private set

    @SerializedName("last_name")
    var lastName: String? = null
        private set

    /**
     * Kept as the raw JSON string; no date parsing happens here.
     */
    @SerializedName("dob")
    var dob: String? = null
        private set

    @SerializedName("sex")
    var sex: String? = null
        private set

    @SerializedName("street_address")
    var streetAddress: String? = null
        private set

    @SerializedName("address_level1")
    var addressLevel1: String? = null
        private set

    @SerializedName("address_level2")
    var addressLevel2: String? = null
        private set

    @SerializedName("unit")
    var unitOrAptNumber: String? = null
        private set

    @SerializedName("postal_code")
    var postalCode: String? = null
        private set

    @SerializedName("country")
    var countryName: String? = null
        private set

    /**
     * Has no getter, so code outside this class cannot read it, yet it still takes part in
     * equality and hashing.
     */
    @SerializedName("encrypted")
    private var encrypted: Boolean = false

    @SerializedName("encrypted_meta")
    var encryptionMeta: UserAutofillEncryptionMeta? = null
        private set

    /**
     * Identity shortcut first, then every field by value; nullable fields match only when both are
     * null or both are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserStoreAutoFillDTO) return false

        if (id != other.id) return false
        if (url != other.url) return false
        if (createdAt != other.createdAt) return false
        if (updatedAt != other.updatedAt) return false
        if (collectionName != other.collectionName) return false
        if (type != other.type) return false
        if (firstName != other.firstName) return false
        if (lastName != other.lastName) return false
        if (dob != other.dob) return false
        if (sex != other.sex) return false
        if (streetAddress != other.streetAddress) return false
        if (addressLevel1 != other.addressLevel1) return false
        if (addressLevel2 != other.addressLevel2) return false
        if (unitOrAptNumber != other.unitOrAptNumber) return false
        if (postalCode != other.postalCode) return false
        if (countryName != other.countryName) return false
        if (encrypted != other.encrypted) return false
        if (encryptionMeta != other.encryptionMeta) return false

        return true
    }

    /**
     * Follows equals field for field, 31 times the running result plus each hash, with 0 for null;
     * e.g. id 2 starts at 2 and a url hash of 3 makes 31*2+3 = 65.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + updatedAt.hashCode()
        result = 31 * result + collectionName.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + (firstName?.hashCode() ?: 0)
        result = 31 * result + (lastName?.hashCode() ?: 0)
        result = 31 * result + (dob?.hashCode() ?: 0)
        result = 31 * result + (sex?.hashCode() ?: 0)
        result = 31 * result + (streetAddress?.hashCode() ?: 0)
        result = 31 * result + (addressLevel1?.hashCode() ?: 0)
        result = 31 * result + (addressLevel2?.hashCode() ?: 0)
        result = 31 * result + (unitOrAptNumber?.hashCode() ?: 0)
        result = 31 * result + (postalCode?.hashCode() ?: 0)
        result = 31 * result + (countryName?.hashCode() ?: 0)
        result = 31 * result + encrypted.hashCode()
        result = 31 * result + (encryptionMeta?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints all eighteen fields, the private ones included, under their Kotlin names.
     */
    override fun toString(): String {
        return "UserStoreAutoFillDTO(id=$id, url=$url, createdAt=$createdAt, updatedAt=$updatedAt, collectionName=$collectionName, type=$type, firstName=$firstName, lastName=$lastName, dob=$dob, sex=$sex, streetAddress=$streetAddress, addressLevel1=$addressLevel1, addressLevel2=$addressLevel2, unitOrAptNumber=$unitOrAptNumber, postalCode=$postalCode, countryName=$countryName, encrypted=$encrypted, encryptionMeta=$encryptionMeta)"
    }


}
