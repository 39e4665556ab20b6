/*
 * Gson model of default card settings, mapping snake_case JSON keys onto a spending limit,
 * transaction count, period string, expiration and merchant lock.
 */
package app.android.cloaked.datasource.network.models.cards

import com.google.gson.annotations.SerializedName

data class DefaultCardSettingsDTO(
    @SerializedName("spending_limit") val spendingLimit: Long,
    @SerializedName("num_transactions") val numberOfTransactions: Int,
    @SerializedName("period") val spendingPeriod: String,
    @SerializedName("expiration") val expiration: Int,
    @SerializedName("is_merchant_locked") val isMerchantLocked: Boolean,
)
