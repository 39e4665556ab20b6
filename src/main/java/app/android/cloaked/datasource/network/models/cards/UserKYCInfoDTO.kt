package app.android.cloaked.datasource.network.models.cards

import serialization.SerializedNameAnnotation

/**
 * Every field has a default, so absent JSON keys give an empty address and null names.
 */
data class UserKYCInfoDTO(
    @SerializedNameAnnotation("address") val address: KYCAddressDTO = KYCAddressDTO(),
    @SerializedNameAnnotation("first_name") val firstName: String? = null,
    @SerializedNameAnnotation("last_name") val lastName: String? = null,
)
