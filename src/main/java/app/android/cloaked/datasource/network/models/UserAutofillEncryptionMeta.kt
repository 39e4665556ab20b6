package app.android.cloaked.datasource.network.models

import serialization.SerializedNameAnnotation

/**
 * Each flag states whether the matching profile field arrives encrypted; keys follow the server's
 * field names. A null flag means the key was absent, which differs from false, so callers must
 * decide how to treat unknown.
 */
data class UserAutofillEncryptionMeta(
    @SerializedNameAnnotation("first_name") val isFirstNameEncrypted: Boolean? = null,
    @SerializedNameAnnotation("last_name") val isLastNameEncrypted: Boolean? = null,
    @SerializedNameAnnotation("dob") val isDobEncrypted: Boolean? = null,
    @SerializedNameAnnotation("sex")  val isSexEncrypted: Boolean? = null,
    @SerializedNameAnnotation("street_address") val isStreetAddressEncrypted: Boolean? = null,
    @SerializedNameAnnotation("address_level1") val isAddressLevel1Encrypted: Boolean? = null,
    @SerializedNameAnnotation("address_level2") val isAddressLevel2Encrypted: Boolean? = null,
    @SerializedNameAnnotation("unit") val isUnitOrAptNumberEncrypted: Boolean? = null,
    @SerializedNameAnnotation("postal_code") val isPostalCodeEncrypted: Boolean? = null,
    @SerializedNameAnnotation("country") val isCountryNameEncrypted: Boolean? = null
)
