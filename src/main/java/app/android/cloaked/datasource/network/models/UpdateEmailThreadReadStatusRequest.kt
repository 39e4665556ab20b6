/*
 * Gson request body naming the email thread whose read status is updated.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class UpdateEmailThreadReadStatusRequest(
    @SerializedName("thread_id") val emailThreadId: String,
)
