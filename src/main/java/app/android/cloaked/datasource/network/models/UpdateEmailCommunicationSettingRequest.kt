package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class UpdateEmailCommunicationSettingRequest(
    @SerializedName("email")
    private val setting: CommunicationSettingDTO
)
