/*
 * Renames a funding source optimistically by writing the new nickname to the local store first and
 * then sending it to the API. If the request throws, the local record is set back to the nickname
 * read before the write. The caller gets Result<Unit>, which succeeds only when the API call
 * returned without throwing.
 */
package app.android.cloaked.features.wallet.fundingsource.detail

import app.android.cloaked.database.datastore.FundingSourceDataStore
import app.android.cloaked.database.datastore.RealmFundingSourceDataStore
import app.android.cloaked.datasource.network.api.FundingSourceAPI
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.datasource.network.models.cards.UpdateFundingSourceNicknameRequest
import kotlinx.coroutines.flow.first
import javax.inject.Inject

class UpdateFundingSourceNicknameUseCase @Inject constructor(
    fundingSourceDataStore: RealmFundingSourceDataStore,
    fundingSourceAPI: FundingSourceAPI
) {
    private val api: FundingSourceAPI = fundingSourceAPI
    private val dataStore: FundingSourceDataStore = fundingSourceDataStore

    suspend fun update(fundingSourceId: String, nickname: String): Result<Unit> {
        // The old nickname is read before the local write so that rollback has a value. A missing
        // record or null nickname falls back through orEmpty.
        val previousNickname = dataStore.observeFundingSource(fundingSourceId)
            .first()
            ?.nickname.orEmpty()

        // Update locally first; the previous nickname is restored if the request fails.
        dataStore.updateFundingSourceNickname(
            fundingSourceId = fundingSourceId,
            nickname = nickname
        )

        return runCatching {
            // An empty nickname is sent as null in the request rather than as an empty string.
            api.updateFundingSourceNickname(
                id = fundingSourceId,
                request = UpdateFundingSourceNicknameRequest(nickname.takeIf { it.isNotEmpty() })
            )
        }.onFailure {
            // This runs only on failure, and the original exception stays inside the returned
            // Result.
            dataStore.updateFundingSourceNickname(
                fundingSourceId = fundingSourceId,
                nickname = previousNickname
            )
            RequestError.throwableToRequestError(it)
        }.map { }
    }
}
