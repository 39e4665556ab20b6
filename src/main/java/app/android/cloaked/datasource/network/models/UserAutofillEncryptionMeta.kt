/*
 * Holds one nullable flag per autofill profile field, such as names, birth date, sex, address
 * parts and country, which Gson fills from the JSON keys.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so a key left out of the JSON leaves its flag null, which
 * differs from an explicit false.
 */
data class UserAutofillEncryptionMeta(
    @SerializedName("first_name") val isFirstNameEncrypted: Boolean? = null,
    @SerializedName("last_name") val isLastNameEncrypted: Boolean? = null,
    @SerializedName("dob") val isDobEncrypted: Boolean? = null,
    @SerializedName("sex")  val isSexEncrypted: Boolean? = null,
    @SerializedName("street_address") val isStreetAddressEncrypted: Boolean? = null,
    @SerializedName("address_level1") val isAddressLevel1Encrypted: Boolean? = null,
    @SerializedName("address_level2") val isAddressLevel2Encrypted: Boolean? = null,
    @SerializedName("unit") val isUnitOrAptNumberEncrypted: Boolean? = null,
    @SerializedName("postal_code") val isPostalCodeEncrypted: Boolean? = null,
    @SerializedName("country") val isCountryNameEncrypted: Boolean? = null
)
