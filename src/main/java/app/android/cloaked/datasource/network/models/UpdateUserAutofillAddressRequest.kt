/*
 * Gson body carrying the autofill address fields, each defaulting to an empty string; it
 * implements UpdateUserAutofillRequest, whose serializer writes the fields of the runtime class.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class UpdateUserAutofillAddressRequest(
    @SerializedName("autofill_street_address") val streetAddress: String = "",
    @SerializedName("autofill_address_level1") val addressLevel1: String = "",
    @SerializedName("autofill_address_level2") val addressLevel2: String = "",
    @SerializedName("autofill_unit") val unitOrAptNumber: String = "",
    @SerializedName("autofill_postal_code") val postalCode: String = "",
    @SerializedName("autofill_country") val countryName: String = "",
): UpdateUserAutofillRequest {
    /**
     * As a body property, Gson still sends it, but it stays out of equals and copy.
     */
    @SerializedName("encrypted_version")
    private val encryptionVersion: Int = 2
}
