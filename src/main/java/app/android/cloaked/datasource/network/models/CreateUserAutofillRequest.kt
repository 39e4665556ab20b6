/*
 * Request body for creating an autofill entry. Gson writes each constructor value under its
 * snake_case key, then adds five fixed fields that callers cannot set.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class CreateUserAutofillRequest(
    @SerializedName("collection") private val collectionURL: String,
    @SerializedName("user") private val userURL: String,
    @SerializedName("autofill_first_name") private val firstName: String,
    @SerializedName("autofill_last_name") private val lastName: String,
    @SerializedName("autofill_dob") private val dob: String,
    @SerializedName("autofill_sex") private val sex: String,
    @SerializedName("autofill_street_address") private val streetAddress: String,
    @SerializedName("autofill_address_level1") private val addressLevel1: String,
    @SerializedName("autofill_address_level2") private val addressLevel2: String,
    @SerializedName("autofill_unit") private val unitOrAptNumber: String,
    @SerializedName("autofill_postal_code") private val postalCode: String,
    @SerializedName("autofill_country") private val countryName: String,
) : UpdateUserAutofillRequest {
    /**
     * Properties with initializers in the body are still instance fields, so Gson serializes them
     * alongside the constructor values, and every instance sends the same constants.
     */
    @SerializedName("collection_name") private val collectionName: String = "autofill"
    @SerializedName("primary") private val primary: Boolean = true
    @SerializedName("type") private val type: String = "personal"
    /**
     * This is only a flag sent to the server; nothing in this class encrypts the string values.
     */
    @SerializedName("encrypted") private val encrypted: Boolean = true
    @SerializedName("encrypted_version") private val encryptionVersion: Int = 2
}
