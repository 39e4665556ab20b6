package app.android.cloaked.features.wallet.home.search

import app.android.cloaked.database.datastore.CloakDataStore
import app.android.cloaked.database.datastore.RealmCloakDataStore
import javax.inject.Inject

class SearchForCloakedCardsUseCase @Inject constructor(cloakDataStore: RealmCloakDataStore) {

    /**
     * The constructor takes the Realm store but keeps it only through the CloakDataStore
     * interface.
     */
    private val cloakDataStore: CloakDataStore = cloakDataStore

}
