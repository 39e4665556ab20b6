package app.android.cloaked.datasource.network.models

import serialization.SerializedNameAnnotation

/**
 * Sets a task's completion status by numeric id; status is free text.
 */
data class UpdateTaskCompletionStateByIdRequest(
    @SerializedNameAnnotation("id") val taskId: Long,
    @SerializedNameAnnotation("status") val status: String,
)
