package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import app.android.cloaked.datasource.network.adaptor.ISOZonedDateTimeTypeAdapter
import java.time.ZonedDateTime

data class StoredPasswordDTO(
    @SerializedName("id") @get:JvmName("id") val id: Long,
    @SerializedName("url") @get:JvmName("url") val url: String,
    @SerializedName("password") @get:JvmName("value") val value: String?,
    @SerializedName("encrypted")
    @get:JvmName("isEncrypted")
    val isEncrypted: Boolean,
    @SerializedName("updated_at")
    @get:JvmName("updatedAt")
    @JsonAdapter(ISOZonedDateTimeTypeAdapter::class)
    val updatedAt: ZonedDateTime
)
