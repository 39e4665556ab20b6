/*
 * Gson body setting a task's status by slug, defaulting status to completed.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class UpdateTaskCompletionStateBySlugRequest(
    @SerializedName("slug") val slug: String,
    @SerializedName("status") val status: String = "completed",
)
