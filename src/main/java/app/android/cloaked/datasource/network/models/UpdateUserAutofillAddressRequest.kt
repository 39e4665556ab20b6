package app.android.cloaked.datasource.network.models

import serialization.SerializedNameAnnotation

/**
 * Address fields for autofill; every field defaults to empty, so unset parts serialize as empty
 * strings.
 */
data class UpdateUserAutofillAddressRequest(
    @SerializedNameAnnotation("autofill_street_address") val streetAddress: String = "",
    @SerializedNameAnnotation("autofill_address_level1") val addressLevel1: String = "",
    @SerializedNameAnnotation("autofill_address_level2") val addressLevel2: String = "",
    @SerializedNameAnnotation("autofill_unit") val unitOrAptNumber: String = "",
    @SerializedNameAnnotation("autofill_postal_code") val postalCode: String = "",
    @SerializedNameAnnotation("autofill_country") val countryName: String = "",
): UpdateUserAutofillRequest {
    /**
     * Being outside the constructor, this is excluded from equals and copy, yet still written as
     * "encrypted_version" 2.
     */
    @SerializedNameAnnotation("encrypted_version")
    private val encryptionVersion: Int = 2
}
