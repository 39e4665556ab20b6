package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

/**
 * Names the conversation whose read status is updated.
 */
data class UpdateConversationReadStatusRequest(
    @SerializedName("conversation_id") val conversationId: String,
)
