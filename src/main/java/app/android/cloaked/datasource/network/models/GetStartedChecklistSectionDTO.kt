package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

/**
 * One checklist section as the server sends it, with its tasks.
 */
data class GetStartedChecklistSectionDTO(
    @SerializedName("title") val title: String,
    @SerializedName("description") val description: String,
    @SerializedName("tasks") val tasks: List<GetStartedChecklistTaskDTO>,
)
