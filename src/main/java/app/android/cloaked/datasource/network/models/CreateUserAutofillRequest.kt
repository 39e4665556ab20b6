package app.android.cloaked.datasource.network.models

import annotations.SerializedNameAnnotation

/**
 * Request body for creating the user's autofill entry. Every constructor value is required and
 * sent under the wire names given by the annotations.
 */
data class CreateUserAutofillRequest(
    @SerializedNameAnnotation("collection") private val collectionURL: String,
    @SerializedNameAnnotation("user") private val userURL: String,
    @SerializedNameAnnotation("autofill_first_name") private val firstName: String,
    @SerializedNameAnnotation("autofill_last_name") private val lastName: String,
    @SerializedNameAnnotation("autofill_dob") private val dob: String,
    @SerializedNameAnnotation("autofill_sex") private val sex: String,
    @SerializedNameAnnotation("autofill_street_address") private val streetAddress: String,
    @SerializedNameAnnotation("autofill_address_level1") private val addressLevel1: String,
    @SerializedNameAnnotation("autofill_address_level2") private val addressLevel2: String,
    @SerializedNameAnnotation("autofill_unit") private val unitOrAptNumber: String,
    @SerializedNameAnnotation("autofill_postal_code") private val postalCode: String,
    @SerializedNameAnnotation("autofill_country") private val countryName: String,
) : UpdateUserAutofillRequest {
    /**
     * These body fields are fixed and are sent the same on every request, so callers cannot
     * override them.
     */
    @SerializedNameAnnotation("collection_name") private val collectionName: String = "autofill"
    @SerializedNameAnnotation("primary") private val primary: Boolean = true
    @SerializedNameAnnotation("type") private val type: String = "personal"
    @SerializedNameAnnotation("encrypted") private val encrypted: Boolean = true
    @SerializedNameAnnotation("encrypted_version") private val encryptionVersion: Int = 2
}
