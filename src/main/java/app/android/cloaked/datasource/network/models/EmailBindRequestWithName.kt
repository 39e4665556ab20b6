/*
 * Request body binding a contact email to a first name and company, all three required non-null
 * strings.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class EmailBindRequestWithName(
    @SerializedName("contact_email")
    val contactEmailAddress: String,
    @SerializedName("first_name") val contactFirstName: String,
    @SerializedName("company") val company: String
)
