/*
 * Converts a funding source type to its wire name, asks the funding source API for a flow token
 * and returns the flow URL from the response. Every throwable from building the request or calling
 * the API becomes a failed Result instead of propagating.
 */
package app.android.cloaked.features.wallet.fundingsource.create.stripe

import app.android.cloaked.datasource.network.api.FundingSourceAPI
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.datasource.network.models.cards.GetCreateFundingSourceFlowTokenRequest
import app.android.cloaked.domain.entities.cards.FundingSourceType
import app.android.cloaked.domain.entities.cards.toWireName

import javax.inject.Inject

class FetchStripeFundingSourceUrlUseCase @Inject constructor(
    private val fundingSourceAPI: FundingSourceAPI
) {
    suspend fun fetch(fundingSourceType: FundingSourceType): Result<String> {
        return try {
            val request = GetCreateFundingSourceFlowTokenRequest(fundingSourceType = fundingSourceType.toWireName())
            val response = fundingSourceAPI.createFundingSourceFlowToken(request)
            // A null response throws here and lands in the catch as a failure.
            Result.success(response!!.flowUrl)
        } catch (throwable: Throwable) {
            RequestError.throwableToRequestError(throwable)
            Result.failure(throwable)
        }
    }
}
