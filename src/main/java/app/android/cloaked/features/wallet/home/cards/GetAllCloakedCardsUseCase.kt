package app.android.cloaked.features.wallet.home.cards

import app.android.cloaked.database.datastore.CloakDataStore
import app.android.cloaked.database.datastore.RealmCloakDataStore
import app.android.cloaked.features.wallet.common.IdentityWithCloakedCard
import app.android.cloaked.features.wallet.common.toIdentityWithCloakedCard
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

/**
 * Provides the identities of all stored cloaks that have a cloaked card.
 */
class GetAllCloakedCardsUseCase @Inject constructor(cloakDataStore: RealmCloakDataStore)
{
    /**
     * The constructor takes the Realm-backed store, but it is held through the CloakDataStore
     * interface so only that interface's members are used here.
     */
    private val cloakDataStore: CloakDataStore = cloakDataStore

    // Cloaks without a cloaked card are left out
    fun get(): Flow<List<IdentityWithCloakedCard>> =
        cloakDataStore.getAllCloaksWithCard().map { cloaks -> cloaks.mapNotNull { cloak -> cloak.toIdentityWithCloakedCard() } }
}
