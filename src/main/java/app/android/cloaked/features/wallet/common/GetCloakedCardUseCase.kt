/*
 * Exposes, as a Flow, the cloak changes observed in the local store for one identity, mapped to
 * IdentityWithCloakedCard.
 */
package app.android.cloaked.features.wallet.common

import app.android.cloaked.database.datastore.CloakDataStore
import app.android.cloaked.database.datastore.RealmCloakDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import javax.inject.Inject

class GetCloakedCardUseCase @Inject constructor(
    cloakDataStore: RealmCloakDataStore,
) {
    private val cloakDataStore: CloakDataStore = cloakDataStore

    fun get(identityId: Long): Flow<IdentityWithCloakedCard> {
        // A cloak with no card maps to null and is dropped, so nothing is emitted until the cloak
        // has a card.
        return cloakDataStore.observeCloakChanges(identityId)
            .mapNotNull { it.toIdentityWithCloakedCard() }
    }
}
