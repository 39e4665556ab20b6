/*
 * Searches the cloak data store by text and maps each emitted list of cloaks to identities with
 * cloaked cards, dropping every cloak whose conversion returns null, so each new result from the
 * store yields a new filtered list.
 */
package app.android.cloaked.features.wallet.home.search

import app.android.cloaked.database.datastore.CloakDataStore
import app.android.cloaked.database.datastore.RealmCloakDataStore
import app.android.cloaked.features.wallet.common.IdentityWithCloakedCard
import app.android.cloaked.features.wallet.common.toIdentityWithCloakedCard
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class SearchForCloakedCardsUseCase @Inject constructor(cloakDataStore: RealmCloakDataStore) {

    /**
     * Held as the CloakDataStore interface, so the search depends only on that contract while
     * injection supplies the Realm-backed store.
     */
    private val cloakDataStore: CloakDataStore = cloakDataStore

    /**
     * Identities matching the text that have a cloaked card; those without a card are left out.
     */
    fun search(searchText: String): Flow<List<IdentityWithCloakedCard>> =
        cloakDataStore.searchForCloaks(searchText, emptyList())
            .map { cloaks -> cloaks.mapNotNull { it.toIdentityWithCloakedCard() } }
}
