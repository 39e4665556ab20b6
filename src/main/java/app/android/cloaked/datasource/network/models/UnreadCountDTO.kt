package app.android.cloaked.datasource.network.models

import serialization.SerializedNameAnnotation

data class UnreadCountDTO(
    @SerializedNameAnnotation("all") @get:JvmName("all") val all: Int,
    @SerializedNameAnnotation("emails") @get:JvmName("emails") val emails: Int,
    @SerializedNameAnnotation("messages") @get:JvmName("messages") val messages: Int,
    @SerializedNameAnnotation("calls") @get:JvmName("calls") val calls: Int,
    @SerializedNameAnnotation("requests") @get:JvmName("requests") val requests: Int
)
