/*
 * Checks that changing a card's funding source patches the card through the card API and then
 * evicts the identity from the identities repository. Both fakes write each call's name and first
 * argument into one list, so the assertion checks which calls were made and in what order. The
 * Realm fake answers only the query, first and find chain, and find returns null. Any other access
 * raises an error named after the method.
 */
package app.android.cloaked.features.wallet.fundingsource.change

import app.android.cloaked.database.RealmExecutor
import app.android.cloaked.database.datastore.RealmCloakDataStore
import app.android.cloaked.datasource.network.api.CloakedCardAPI
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.testing.cloakStoreMappers
import app.android.cloaked.testing.fake
import io.realm.kotlin.Realm
import io.realm.kotlin.query.RealmQuery
import io.realm.kotlin.query.RealmSingleQuery
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * Pointing a card at another funding source patches the card, then drops the cached identity (as
 * every other card update does); the identity itself stays.
 */
class ChangeFundingSourceUseCaseTest {

    // A store with no identity stored: the lookup of the card to update locally finds nothing.
    private val realm = fake<Realm> { name, _ ->
        if (name != "query") error(name)
        // Each level of the fake accepts one method name and raises an error on any other, so the
        // data store can reach Realm only through this one lookup.
        fake<RealmQuery<*>> { first, _ ->
            if (first == "first") fake<RealmSingleQuery<*>> { find, _ -> if (find == "find") null else error(find) } else error(first)
        }
    }

    @Test
    fun changingTheFundingSourceEvictsTheCachedIdentityInsteadOfDeletingIt() = runBlocking {
        val calls = mutableListOf<Pair<String, Any?>>()
        val useCase = ChangeFundingSourceUseCase(
            fake<CloakedCardAPI> { name, args -> Unit.also { calls += name to args[0] } },
            RealmCloakDataStore(cloakStoreMappers(), RealmExecutor(Dispatchers.Unconfined, realm)),
            fake<IdentitiesRepository> { name, args -> Unit.also { calls += name to args[0] } },
        )

        // The change still succeeds when the local lookup finds no stored identity.
        assertEquals(true, useCase.change(cloakId = 5L, cardId = "card-1", fundingSourceId = "fs-2").isSuccess)
        // Equality with the full list also proves that no other API or repository method, such as
        // a delete, was called.
        assertEquals(listOf("updateCloakedCard" to "card-1", "evictCloak" to 5L), calls)
    }
}
