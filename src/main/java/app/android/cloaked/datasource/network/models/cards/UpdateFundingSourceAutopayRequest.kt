/*
 * Request body toggling a funding source's autopay, sent as the JSON boolean auto_debit.
 */
package app.android.cloaked.datasource.network.models.cards

import com.google.gson.annotations.SerializedName

data class UpdateFundingSourceAutopayRequest(
    @SerializedName("auto_debit") private val isAutopayEnabled: Boolean,
)
