/*
 * Request body naming a single email thread to delete by id.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class DeleteEmailThreadRequest(
    @SerializedName("thread_id") val threadId: String
)
