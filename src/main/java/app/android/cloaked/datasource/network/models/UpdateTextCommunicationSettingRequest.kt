package app.android.cloaked.datasource.network.models

import serialization.SerializedNameAnnotation

/**
 * Wraps a communication setting under the JSON key "message".
 */
data class UpdateTextCommunicationSettingRequest(
    @SerializedNameAnnotation("message") val setting: CommunicationSettingDTO,
)
