package app.android.cloaked.features.breachdetection

import app.android.cloaked.database.datastore.DataBreachesDataStore
import app.android.cloaked.database.datastore.RealmDataBreachesDataStore
import javax.inject.Inject

class GetDataBreachUseCase @Inject constructor(dataBreachesDataStore: RealmDataBreachesDataStore) {
    /**
     * Stored under the interface type; no lookups are defined here yet.
     */
    private val dataStore: DataBreachesDataStore = dataBreachesDataStore
}
