/*
 * Request body naming the funding source flow, sent under the JSON key flow.
 */
package app.android.cloaked.datasource.network.models.cards

import com.google.gson.annotations.SerializedName

data class GetCreateFundingSourceFlowTokenRequest(
    @SerializedName("flow")
    val fundingSourceType: String,
)
