package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

/**
 * Ids of the expired cloaked phone numbers to delete.
 */
data class ExpiredPhoneNumberRequest(
    @SerializedName("ids") val ids: List<Long>,
)
