package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class UnreadCountDTO(
    @SerializedName("all") @get:JvmName("all") val all: Int,
    @SerializedName("emails") @get:JvmName("emails") val emails: Int,
    @SerializedName("messages") @get:JvmName("messages") val messages: Int,
    @SerializedName("calls") @get:JvmName("calls") val calls: Int,
    @SerializedName("requests") @get:JvmName("requests") val requests: Int
)
