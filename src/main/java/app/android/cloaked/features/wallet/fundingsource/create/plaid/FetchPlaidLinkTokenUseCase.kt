package app.android.cloaked.features.wallet.fundingsource.create.plaid

import app.android.cloaked.datasource.network.api.FundingSourceAPI
import app.android.cloaked.datasource.network.models.cards.GetCreateFundingSourceFlowTokenRequest
import app.android.cloaked.domain.entities.cards.FundingSourceType
import app.android.cloaked.domain.entities.cards.toWireName
import javax.inject.Inject

class FetchPlaidLinkTokenUseCase @Inject constructor(
    private val fundingSourceAPI: FundingSourceAPI
) {

    // The link token is the value after the last '=' of the flow URL.
    suspend fun fetch(): Result<String> = try {
        val request = GetCreateFundingSourceFlowTokenRequest(
            sourceType = FundingSourceType.ACH.toWireName()
        )
        val response = fundingSourceAPI.createFundingSourceFlowToken(request)
        // With no '=', the whole URL is returned; "a?b=c=d" gives "d".
        Result.success(response.flowUrl.split("=").last())
    } catch (ex: Throwable) {
        // Any error, including network failures, becomes a failed Result rather than being thrown.
        Result.failure(ex)
    }
}
