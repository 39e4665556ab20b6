/*
 * Request body with a user's name, government ID, birth date, email and address for KYC
 * submission; Gson writes each private field under its snake_case name.
 */
package app.android.cloaked.datasource.network.models.cards

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import app.android.cloaked.datasource.network.adaptor.ISOLocalDateTypeAdapter
import java.time.LocalDate

data class SubmitKYCDataRequest (
    @SerializedName("first_name") private val firstName: String,
    @SerializedName("last_name") private val lastName: String,
    @SerializedName("government_id") private val governmentId: String,
    @SerializedName("dob")
    @JsonAdapter(ISOLocalDateTypeAdapter::class) private val dateOfBirth: LocalDate,
    @SerializedName("email") private val emailAddress: String,
    @SerializedName("address") private val address: KYCAddressDTOWrapper,
) {
    /**
     * Not a constructor parameter, so every request sends this same fixed value.
     */
    @SerializedName("phone_number")
    private val phoneNumber: String = "0000000000"
}
