/*
 * Request body naming a single conversation to delete by id.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class DeleteConversationRequest(
    @SerializedName("conversation_id") val conversationID: String
)
