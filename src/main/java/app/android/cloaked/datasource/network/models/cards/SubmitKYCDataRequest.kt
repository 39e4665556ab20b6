package app.android.cloaked.datasource.network.models.cards

import serialization.JsonAdapterAnnotation
import serialization.SerializedNameAnnotation
import app.android.cloaked.datasource.network.adaptor.ISOLocalDateTypeAdapter
import java.time.LocalDate

data class SubmitKYCDataRequest (
    @SerializedNameAnnotation("first_name") private val firstName: String,
    @SerializedNameAnnotation("last_name") private val lastName: String,
    @SerializedNameAnnotation("government_id") private val governmentId: String,
    @SerializedNameAnnotation("dob")
    @JsonAdapterAnnotation(ISOLocalDateTypeAdapter::class) private val dateOfBirth: LocalDate,
    @SerializedNameAnnotation("email") private val emailAddress: String,
    @SerializedNameAnnotation("address") private val address: KYCAddressDTOWrapper,
) {
    /**
     * Not a constructor parameter, so every request sends this fixed phone number and callers
     * cannot set it.
     */
    @SerializedNameAnnotation("phone_number")
    private val phoneNumber: String = "0000000000"
}
