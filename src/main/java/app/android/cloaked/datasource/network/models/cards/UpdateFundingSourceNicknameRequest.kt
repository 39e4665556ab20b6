package app.android.cloaked.datasource.network.models.cards

import serialization.SerializedNameAnnotation

data class UpdateFundingSourceNicknameRequest(
    @SerializedNameAnnotation("nickname") private val nickname: String?,
)
