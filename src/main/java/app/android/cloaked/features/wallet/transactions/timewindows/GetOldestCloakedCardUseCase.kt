/*
 * Holds a card data store: it is injected as the Realm-backed implementation but exposed only as
 * CloakedCardDataStore.
 */
package app.android.cloaked.features.wallet.transactions.timewindows

import app.android.cloaked.database.datastore.CloakedCardDataStore
import app.android.cloaked.database.datastore.RealmCloakedCardDataStore
import javax.inject.Inject

class GetOldestCloakedCardUseCase @Inject constructor(
    cloakedCardDataStore: RealmCloakedCardDataStore
) {
    val cloakedCardDataStore: CloakedCardDataStore = cloakedCardDataStore
}
