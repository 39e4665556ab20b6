package app.android.cloaked.datasource.network.models

import serialization.SerializedNameAnnotation

/**
 * Sets a task's status by slug; status defaults to "completed" when omitted.
 */
data class UpdateTaskCompletionStateBySlugRequest(
    @SerializedNameAnnotation("slug") val slug: String,
    @SerializedNameAnnotation("status") val status: String = "completed",
)
