package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import app.android.cloaked.datasource.network.adaptor.ISOZonedDateTimeTypeAdapter
import java.time.ZonedDateTime

data class SubscriptionStateDTO(
    @SerializedName("state") @get:JvmName("subscriptionStatus") val subscriptionStatus: String,
    @SerializedName("store") @get:JvmName("subscriptionPlatform") val subscriptionPlatform: String?,
    @JsonAdapter(ISOZonedDateTimeTypeAdapter::class)
    @SerializedName("expires_date")
    @get:JvmName("expiresAt")
    val expiresAt: ZonedDateTime?,
    @JsonAdapter(ISOZonedDateTimeTypeAdapter::class)
    @SerializedName("canceled_at")
    @get:JvmName("canceledAt")
    val canceledAt: ZonedDateTime?,
    @SerializedName("product_plan_title")
    @get:JvmName("subscriptionPlanName")
    val subscriptionPlanName: String?
)
