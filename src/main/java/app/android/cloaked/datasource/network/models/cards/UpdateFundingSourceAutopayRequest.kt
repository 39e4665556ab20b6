package app.android.cloaked.datasource.network.models.cards

import serialization.SerializedNameAnnotation

/**
 * Request body whether the funding source is auto-debited.
 */
data class UpdateFundingSourceAutopayRequest(
    @SerializedNameAnnotation("auto_debit") private val isAutopayEnabled: Boolean,
)
