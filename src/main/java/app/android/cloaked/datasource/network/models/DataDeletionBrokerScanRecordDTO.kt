/*
 * Gson model holding one record's id and pii text under matching JSON keys.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class DataDeletionBrokerScanRecordDTO (
    @SerializedName("id")
    val id: String,
    @SerializedName("pii")
    val pii: String,
)
