/*
 * Carries one get-started checklist task as Gson reads it from JSON, with each property bound to a
 * snake_case key.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

/**
 * Status arrives as raw text under the key status, so callers compare strings rather than an enum.
 */
data class GetStartedChecklistTaskDTO(
    @SerializedName("id") val id: Long,
    @SerializedName("display_order") val displayOrder: Int,
    @SerializedName("title") val title: String,
    @SerializedName("slug") val slug: String,
    @SerializedName("link_url") val linkUrl: String,
    @SerializedName("status")val completionStatus: String
)
