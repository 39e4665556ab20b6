/*
 * Gson shape of an address value: snake_case JSON keys map to properties, and the type key is read
 * through AddressTypeAdapter into an AddressType.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

import app.android.cloaked.domain.entities.AddressType

/**
 * Every part except type may be null; toIdentityCustomField turns each null part into an empty
 * string.
 */
data class IdentityCustomFieldAddressDataDTO(
    @SerializedName("type")
    @JsonAdapter(AddressTypeAdapter::class)
    val type: AddressType,
    @SerializedName("street_address")
    val streetAddress: String?,
    @SerializedName("unit")
    val unit: String?,
    @SerializedName("city")
    val city: String?,
    @SerializedName("state")
    val state: String?,
    @SerializedName("postal_code")
    val postalCode: String?,
    @SerializedName("country")
    val country: String?,
)
