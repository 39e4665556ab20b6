package app.android.cloaked.datasource.network.models

import serialization.SerializedNameAnnotation

/**
 * Mirrors one checklist task as the server sends it; the completion status stays a raw string.
 */
data class GetStartedChecklistTaskDTO(
    @SerializedNameAnnotation("id") val id: Long,
    @SerializedNameAnnotation("display_order") val displayOrder: Int,
    @SerializedNameAnnotation("title") val title: String,
    @SerializedNameAnnotation("slug") val slug: String,
    @SerializedNameAnnotation("link_url") val linkUrl: String,
    @SerializedNameAnnotation("status")val completionStatus: String
)
