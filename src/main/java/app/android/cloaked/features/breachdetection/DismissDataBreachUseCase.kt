/*
 * Dismisses one data breach by telling the server first and then deleting the local copy, and
 * reports the outcome as a Result instead of throwing.
 */
package app.android.cloaked.features.breachdetection

import app.android.cloaked.database.datastore.DataBreachesDataStore
import app.android.cloaked.database.datastore.RealmDataBreachesDataStore
import app.android.cloaked.datasource.network.api.DataBreachesAPI
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.domain.entities.DataBreachId
import javax.inject.Inject

class DismissDataBreachUseCase @Inject constructor(
    dataBreachesAPI: DataBreachesAPI,
    dataBreachesDataStore: RealmDataBreachesDataStore
) {
    private val api: DataBreachesAPI = dataBreachesAPI
    private val dataStore: DataBreachesDataStore = dataBreachesDataStore

    /**
     * Dismiss a data breach, will also delete it from local data storage.
     */
    suspend fun dismiss(dataBreachId: DataBreachId): Result<Unit> {
        return try {
            // The server call comes first, so if it throws, the local delete is skipped: the
            // breach stays stored and the failure carries the thrown error.
            api.dismissDataBreach(dataBreachId.value)
            dataStore.deleteDataBreach(dataBreachId.value)
            Result.success(Unit)
        } catch (throwable: Throwable) {
            RequestError.throwableToRequestError(throwable)
            Result.failure(throwable)
        }
    }
}
