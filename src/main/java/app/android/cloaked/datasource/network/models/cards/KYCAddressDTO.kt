package app.android.cloaked.datasource.network.models.cards

import annotations.SerializedNameAnnotation

/**
 * Address for identity verification. Every field is nullable because the serializer drops empty
 * ones.
 */
data class KYCAddressDTO(
    @SerializedNameAnnotation("street")
    val street: String?,
    @SerializedNameAnnotation("street2")
    val street2: String?,
    @SerializedNameAnnotation("city")
    val city: String?,
    @SerializedNameAnnotation("state_province")
    val stateCode: String?,
    @SerializedNameAnnotation("postcode")
    val zipCode: String?,
    @SerializedNameAnnotation("country")
    val country: String?,
)
