package app.android.cloaked.datasource.network.models

import serialization.JsonAdapterAnnotation
import serialization.SerializedNameAnnotation
import app.android.cloaked.datasource.network.adaptor.ISOZonedDateTimeTypeAdapter
import java.time.ZonedDateTime

data class SubscriptionStateDTO(
    @SerializedNameAnnotation("state") @get:JvmName("subscriptionStatus") val subscriptionStatus: String,
    @SerializedNameAnnotation("store") @get:JvmName("subscriptionPlatform") val subscriptionPlatform: String?,
    @JsonAdapterAnnotation(ISOZonedDateTimeTypeAdapter::class)
    @SerializedNameAnnotation("expires_date")
    @get:JvmName("expiresAt")
    val expiresAt: ZonedDateTime?,
    @JsonAdapterAnnotation(ISOZonedDateTimeTypeAdapter::class)
    @SerializedNameAnnotation("canceled_at")
    @get:JvmName("canceledAt")
    val canceledAt: ZonedDateTime?,
    @SerializedNameAnnotation("product_plan_title")
    @get:JvmName("subscriptionPlanName")
    val subscriptionPlanName: String?
)
