package app.android.cloaked.features.breachdetection

import app.android.cloaked.database.datastore.DataBreachesDataStore
import app.android.cloaked.database.datastore.RealmDataBreachesDataStore
import app.android.cloaked.domain.entities.DataBreach
import app.android.cloaked.domain.entities.DataBreachId
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class GetDataBreachUseCase @Inject constructor(dataBreachesDataStore: RealmDataBreachesDataStore) {
    /**
     * Stored under the interface type.
     */
    private val dataStore: DataBreachesDataStore = dataBreachesDataStore

    /** The stored breach with that id, and each change to it. */
    fun observeDataBreach(breachId: DataBreachId): Flow<DataBreach> = dataStore.observeDataBreach(breachId.value)
}
