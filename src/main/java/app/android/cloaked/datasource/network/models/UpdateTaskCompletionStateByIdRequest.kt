/*
 * Gson body setting the status of a task chosen by numeric id.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class UpdateTaskCompletionStateByIdRequest(
    @SerializedName("id") val taskId: Long,
    @SerializedName("status") val status: String,
)
