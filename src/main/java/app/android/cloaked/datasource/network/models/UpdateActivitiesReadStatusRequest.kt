package app.android.cloaked.datasource.network.models

import serialization.SerializedNameAnnotation

data class UpdateActivitiesReadStatusRequest(
    @SerializedNameAnnotation("ids") private val idList: ArrayList<Long>
)
