/*
 * Request body listing the numeric ids of activities to delete.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class DeleteActivitiesRequest(
    @SerializedName("ids") val ids: List<Long>
)
