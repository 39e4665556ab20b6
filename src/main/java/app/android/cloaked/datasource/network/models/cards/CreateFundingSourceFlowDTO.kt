package app.android.cloaked.datasource.network.models.cards

import gson.SerializedName

/**
 * Holds the URL returned when a funding source flow is started.
 */
data class CreateFundingSourceFlowDTO(
    @SerializedName("flow_url") val flowUrl: String
)
