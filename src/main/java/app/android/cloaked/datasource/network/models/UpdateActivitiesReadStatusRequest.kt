package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class UpdateActivitiesReadStatusRequest(
    @SerializedName("ids") private val idList: ArrayList<Long>
)
