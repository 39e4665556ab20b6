package app.android.cloaked.datasource.network.models.cards

import annotations.SerializedNameAnnotation

/**
 * Body asking the server for a token to start a funding source creation flow.
 */
data class GetCreateFundingSourceFlowTokenRequest(
    @SerializedNameAnnotation("flow")
    val fundingSourceType: String,
)
