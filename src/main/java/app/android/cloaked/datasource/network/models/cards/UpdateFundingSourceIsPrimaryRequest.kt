package app.android.cloaked.datasource.network.models.cards

import serialization.SerializedNameAnnotation

data class UpdateFundingSourceIsPrimaryRequest(
    @SerializedNameAnnotation("primary") private val isPrimary: Boolean = true,
)
