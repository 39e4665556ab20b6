/*
 * Holds a user's KYC first name, last name and address; the names default to null and the address
 * to KYCAddressDTO().
 */
package app.android.cloaked.datasource.network.models.cards

import com.google.gson.annotations.SerializedName

data class UserKYCInfoDTO(
    @SerializedName("address") val address: KYCAddressDTO = KYCAddressDTO(),
    @SerializedName("first_name") val firstName: String? = null,
    @SerializedName("last_name") val lastName: String? = null,
)
