/*
 * Gson model of a KYC address. Every field defaults to null so callers can build partial
 * addresses, and KYCAddressDTOWrapperSerializer drops empty fields other than country.
 */
package app.android.cloaked.datasource.network.models.cards

import com.google.gson.annotations.SerializedName

data class KYCAddressDTO(
    @SerializedName("street")
    val street: String? = null,
    @SerializedName("street2")
    val street2: String? = null,
    @SerializedName("city")
    val city: String? = null,
    @SerializedName("state_province")
    val stateCode: String? = null,
    @SerializedName("postcode")
    val zipCode: String? = null,
    @SerializedName("country")
    val country: String? = null,
)
