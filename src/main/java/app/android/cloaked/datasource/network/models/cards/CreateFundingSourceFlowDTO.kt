/*
 * Gson model carrying a single flow URL read from the flow_url key.
 */
package app.android.cloaked.datasource.network.models.cards

import com.google.gson.annotations.SerializedName

data class CreateFundingSourceFlowDTO(
    @SerializedName("flow_url") val flowUrl: String
)
