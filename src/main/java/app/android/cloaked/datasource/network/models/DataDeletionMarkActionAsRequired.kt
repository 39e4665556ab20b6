/*
 * Gson model holding one broker family id under the broker_family_id key.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class DataDeletionMarkActionAsRequired(
    @SerializedName("broker_family_id")
    val familyID: String
)
