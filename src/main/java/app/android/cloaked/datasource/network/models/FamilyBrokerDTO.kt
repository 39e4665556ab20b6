package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

/**
 * One broker family: its own id, name and removal instructions, and the brokers it groups.
 */
data class FamilyBrokerDTO(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("removal_instructions") val removalInstructions: String,
    @SerializedName("brokers") val brokers: List<DataBrokerMinimalInfoDTO>,
)
