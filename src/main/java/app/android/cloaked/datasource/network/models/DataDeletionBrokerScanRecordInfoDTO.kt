/*
 * Gson model of a person's age, full name and lists of addresses, relatives, phone numbers and
 * email addresses; the property address reads the plural addresses key.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class DataDeletionBrokerScanRecordInfoDTO(
    @SerializedName("age")
    val age: String,
    @SerializedName("addresses")
    val address: List<String>,
    @SerializedName("full_name")
    val fullName: String,
    @SerializedName("relatives")
    val relatives: List<String>,
    @SerializedName("phone_numbers")
    val phoneNumbers: List<String>,
    @SerializedName("email_addresses")
    val emailAddresses: List<String>
)
