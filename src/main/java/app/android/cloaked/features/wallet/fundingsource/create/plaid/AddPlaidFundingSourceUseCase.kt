/*
 * Finishes a Plaid bank link by sending the backend the link token, the public token and the first
 * selected account's id. It then refreshes the funding sources and returns the newest one, with
 * any exception wrapped in a failed Result.
 */
package app.android.cloaked.features.wallet.fundingsource.create.plaid

import app.android.cloaked.datasource.network.api.FundingSourceAPI
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.domain.entities.cards.FundingSource
import app.android.cloaked.features.wallet.fundingsource.GetAllFundingSourcesUseCase
import com.plaid.link.result.LinkSuccess
import java.io.IOException
import javax.inject.Inject

class AddPlaidFundingSourceUseCase @Inject constructor(
    private val fundingSourceAPI: FundingSourceAPI,
    private val getAllFundingSourcesUseCase: GetAllFundingSourcesUseCase,
) {

    suspend fun add(
        token: String,
        success: LinkSuccess
    ): Result<FundingSource> {
        return runCatching {
            fundingSourceAPI.finalizePlaidConnect(
                accessToken = token,
                publicToken = success.publicToken,
                accountId = success.metadata.accounts.first().id
            )

            // The newest funding source is the one the backend just created
            val latestFundingSource = getAllFundingSourcesUseCase.refreshFundingSources().getOrThrow()
                .maxByOrNull { it.createdAt }
                ?: throw IOException("No funding source created by backend")

            // As the lambda's last expression this is the success value; if several sources share
            // the latest createdAt, maxByOrNull keeps the first of them.
            latestFundingSource
        }.onFailure {
            RequestError.throwableToRequestError(it)
        }
    }

}
