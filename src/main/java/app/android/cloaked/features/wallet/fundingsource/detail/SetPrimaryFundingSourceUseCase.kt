/*
 * Marks a funding source as primary on the server and saves the record the server returns into the
 * local datastore. The outcome is reported as a Result instead of being thrown. Success is
 * returned only after both the API call and the datastore update finish. Any throwable from the
 * request, the conversion or the store write becomes a failure.
 */
package app.android.cloaked.features.wallet.fundingsource.detail

import app.android.cloaked.database.datastore.FundingSourceDataStore
import app.android.cloaked.database.datastore.RealmFundingSourceDataStore
import app.android.cloaked.datasource.network.api.FundingSourceAPI
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.datasource.network.models.cards.UpdateFundingSourceIsPrimaryRequest
import app.android.cloaked.datasource.network.models.cards.toFundingSource
import javax.inject.Inject

class SetPrimaryFundingSourceUseCase @Inject constructor(
    fundingSourceDataStore: RealmFundingSourceDataStore,
    private val fundingSourceAPI: FundingSourceAPI,
) {
    /**
     * Typed as the interface so that only FundingSourceDataStore operations are used on the
     * injected Realm store.
     */
    private val fundingSourceDataStore: FundingSourceDataStore = fundingSourceDataStore

    suspend fun set(fundingSourceId: String): Result<Unit> =
        try {
            // The returned record is converted and written with updateFundingSource before success
            // is produced, so a store error still yields a failure.
            fundingSourceAPI
                .updateFundingSourceIsPrimary(
                    fundingSourceId,
                    request = UpdateFundingSourceIsPrimaryRequest(),
                ).toFundingSource()
                .also { fundingSourceDataStore.updateFundingSource(it) }
                .let { Result.success(Unit) }
        } catch (t: Throwable) {
            // The result of RequestError.throwableToRequestErrorInstance is dropped; failure always carries the original
            // throwable.
            RequestError.throwableToRequestErrorInstance(t)
            Result.failure(t)
        }
}
