package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

/**
 * Request body whose keys come from the SerializedName annotations, not the property names.
 */
data class PhoneNumberBindRequestWithName(
    @SerializedName("contact_number") val contactNumber: String,
    @SerializedName("first_name") val contactFirstName: String,
    @SerializedName("company") val company: String
)
