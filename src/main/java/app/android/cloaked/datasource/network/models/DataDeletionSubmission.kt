/*
 * Carries the personal details sent for a data-deletion request under snake_case keys; every field
 * is required and non-null, and age is a whole number.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class DataDeletionSubmission(
    @SerializedName("first_name") val firstName: String,
    @SerializedName("last_name") val lastName: String,
    @SerializedName("age") val age: Int,
    @SerializedName("email_address") val emailAddress: String,
    @SerializedName("phone_number") val phoneNumber: String,
    @SerializedName("city") val city: String,
    @SerializedName("state") val state: String,
    @SerializedName("country") val country: String
)
