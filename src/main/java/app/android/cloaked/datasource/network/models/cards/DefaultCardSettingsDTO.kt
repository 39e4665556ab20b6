package app.android.cloaked.datasource.network.models.cards

import annotations.SerializedNameAnnotation

/**
 * Default settings for a new card as the server sends them; each property is bound to the
 * snake_case JSON key in its annotation.
 */
data class DefaultCardSettingsDTO(
    @SerializedNameAnnotation("spending_limit") val spendingLimit: Long,
    @SerializedNameAnnotation("num_transactions") val numberOfTransactions: Int,
    @SerializedNameAnnotation("period") val spendingPeriod: String,
    @SerializedNameAnnotation("expiration") val expiration: Int,
    @SerializedNameAnnotation("is_merchant_locked") val isMerchantLocked: Boolean,
)
