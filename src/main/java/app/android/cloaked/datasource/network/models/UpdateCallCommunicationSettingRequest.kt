package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class UpdateCallCommunicationSettingRequest(
    @SerializedName("call")
    private val setting: CommunicationSettingDTO
)
