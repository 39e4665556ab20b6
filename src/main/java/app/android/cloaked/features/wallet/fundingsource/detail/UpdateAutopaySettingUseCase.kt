/*
 * Sends a funding source's new autopay flag to the server and inserts the returned record into the
 * local datastore, reporting the outcome as a Result. The work runs with async in the injected
 * application scope, and the caller only awaits it. If the caller's coroutine is cancelled, the
 * request and store write keep running in that scope, but await then throws cancellation and no
 * Result is returned.
 */
package app.android.cloaked.features.wallet.fundingsource.detail

import app.android.cloaked.database.datastore.FundingSourceDataStore
import app.android.cloaked.database.datastore.RealmFundingSourceDataStore
import app.android.cloaked.datasource.network.api.FundingSourceAPI
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.datasource.network.models.cards.UpdateFundingSourceAutopayRequest
import app.android.cloaked.datasource.network.models.cards.toFundingSource
import app.android.cloaked.di.qualifiers.AppCoroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import javax.inject.Inject

class UpdateAutopaySettingUseCase @Inject constructor(
    private val fundingSourceAPI: FundingSourceAPI,
    fundingSourceDataStore: RealmFundingSourceDataStore,
    @AppCoroutineScope private val applicationScope: CoroutineScope,
) {
    /**
     * Typed as the interface so that only FundingSourceDataStore operations are used on the
     * injected Realm store.
     */
    private val fundingSourceDataStore: FundingSourceDataStore = fundingSourceDataStore

    suspend fun update(
        fundingSourceId: String,
        isEnabled: Boolean,
    ): Result<Unit> =
        applicationScope
            .async {
                // Any throwable from the request, the conversion or the insert becomes
                // Result.failure carrying the original throwable. The RequestError conversion
                // result on the next lines is discarded.
                try {
                    fundingSourceAPI
                        .updateFundingSourceAutopay(
                            id = fundingSourceId,
                            request = UpdateFundingSourceAutopayRequest(isEnabled),
                        ).toFundingSource()
                        .also { fundingSourceDataStore.insertFundingSource(it) }
                        .let { Result.success(Unit) }
                } catch (t: Throwable) {
                    RequestError.throwableToRequestErrorInstance(t)
                    Result.failure(t)
                }
            }.await()
}
