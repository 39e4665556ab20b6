package app.android.cloaked.datasource.network.models

import serialization.SerializedNameAnnotation

data class UpdateEmailCommunicationSettingRequest(
    @SerializedNameAnnotation("email")
    private val setting: CommunicationSettingDTO
)
