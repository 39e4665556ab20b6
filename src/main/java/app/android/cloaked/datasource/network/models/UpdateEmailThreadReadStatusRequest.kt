package app.android.cloaked.datasource.network.models

import serialization.SerializedNameAnnotation

/**
 * Request body naming the email thread whose read status is updated, sent under the key
 * "thread_id".
 */
data class UpdateEmailThreadReadStatusRequest(
    @SerializedNameAnnotation("thread_id") val emailThreadId: String,
)
