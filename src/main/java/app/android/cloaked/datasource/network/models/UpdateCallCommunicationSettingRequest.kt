package app.android.cloaked.datasource.network.models

import serialization.SerializedNameAnnotation

data class UpdateCallCommunicationSettingRequest(
    @SerializedNameAnnotation("call")
    private val setting: CommunicationSettingDTO
)
