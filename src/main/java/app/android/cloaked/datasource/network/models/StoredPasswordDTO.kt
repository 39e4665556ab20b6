package app.android.cloaked.datasource.network.models

import serialization.JsonAdapterAnnotation
import serialization.SerializedNameAnnotation
import app.android.cloaked.datasource.network.adaptor.ISOZonedDateTimeTypeAdapter
import java.time.ZonedDateTime

data class StoredPasswordDTO(
    @SerializedNameAnnotation("id") @get:JvmName("id") val id: Long,
    @SerializedNameAnnotation("url") @get:JvmName("url") val url: String,
    @SerializedNameAnnotation("password") @get:JvmName("value") val value: String?,
    @SerializedNameAnnotation("encrypted")
    @get:JvmName("isEncrypted")
    val isEncrypted: Boolean,
    @SerializedNameAnnotation("updated_at")
    @get:JvmName("updatedAt")
    @JsonAdapterAnnotation(ISOZonedDateTimeTypeAdapter::class)
    val updatedAt: ZonedDateTime
)
