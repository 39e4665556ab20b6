/*
 * Turns search text into reactive lists of cloaks by passing it to the cloak data store with one
 * or more search criteria. Each emitted list is then re-sorted so the most recently updated cloak
 * comes first. The contact search first looks up contacts by email and follows each contact's
 * timestamp to a cloak. It keeps the pairs current as the cloak list changes. No state is held
 * besides the two stores, so calls may come in any order.
 */
package app.android.cloaked.repository.search

import javax.inject.Inject

import app.android.cloaked.database.datastore.CloakDataStore
import app.android.cloaked.database.datastore.ContactDataStore
import app.android.cloaked.database.datastore.IdentitySearchCriteria
import app.android.cloaked.database.datastore.RealmCloakDataStore
import app.android.cloaked.database.datastore.RealmContactDataStore
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.domain.entities.ContactWithCloak
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class DefaultSearchRepository @Inject constructor(
    cloakDataStore: RealmCloakDataStore,
    contactDataStore: RealmContactDataStore,
) : SearchRepository {
    /**
     * The Realm stores are held through their interfaces, so only CloakDataStore and
     * ContactDataStore methods are used here.
     */
    private val cloakDataStore: CloakDataStore = cloakDataStore
    private val contactDataStore: ContactDataStore = contactDataStore

    override fun searchForCloaksByNameOrWebsite(searchText: String): Flow<List<Cloak>> {
        return cloakDataStore.searchForCloaks(
            searchText,
            listOf(IdentitySearchCriteria.NAME_OR_WEBSITE)
        ).map {
            // Sorting runs on every emission; for updatedAt values 5, 9 and 2, the list comes out
            // 9, 5, 2.
            cloaks -> cloaks.sortedByDescending { it.updatedAt }
        }
    }

    override fun searchForCloaksByPhoneNumber(searchText: String): Flow<List<Cloak>> {
        return cloakDataStore.searchForCloaks(
            searchText,
            listOf(IdentitySearchCriteria.PHONE_NUMBER)
        ).map {
            cloaks -> cloaks.sortedByDescending { it.updatedAt }
        }
    }

    override fun searchForCloaksByEmail(searchText: String): Flow<List<Cloak>> {
        return cloakDataStore.searchForCloaks(
            searchText,
            listOf(IdentitySearchCriteria.EMAIL)
        ).map {
            cloaks -> cloaks.sortedByDescending { it.updatedAt }
        }
    }

    /**
     * The contact lookup runs once per collection, and the inner cloak flow drives every later
     * emission.
     */
    override fun searchCloaks(searchText: String): Flow<List<ContactWithCloak>> = flow {
        emit(contactDataStore.findContactIdByEmail(searchText))
    }.flatMapLatest { contacts ->
        // Receive cloaks matching the found contacts
        val cloakIds = contacts.map { it.timestamp }.toSet() // Extract cloak IDs from contacts

        // Each contact keeps its own pair even when several share a cloak id. Contacts whose id
        // matches no cloak, or only a protected one, are dropped.
        cloakDataStore.getCloaksByIds(cloakIds).map { cloaks ->
            contacts.mapNotNull { contact ->
                cloaks.find { it.id == contact.timestamp && !it.isProtected }?.let { cloak ->
                    ContactWithCloak(contact, cloak)
                }
            }
        }
    }

    /**
     * Passes all six criteria at once, so the store decides how matches across fields combine.
     */
    override fun searchForCloaksByFilter(searchText: String): Flow<List<Cloak>> {
        return cloakDataStore.searchForCloaks(
            searchText, listOf(
                IdentitySearchCriteria.EMAIL,
                IdentitySearchCriteria.PHONE_NUMBER,
                IdentitySearchCriteria.USERNAME,
                IdentitySearchCriteria.NAME_OR_WEBSITE,
                IdentitySearchCriteria.PASSWORD,
                IdentitySearchCriteria.IDENTIFIERS,
            )
        ).map { cloaks -> cloaks.sortedByDescending { it.updatedAt } }
    }

    override fun searchForCloaksByUsername(searchText: String): Flow<List<Cloak>> {
        return cloakDataStore.searchForCloaks(
            searchText,
            listOf(IdentitySearchCriteria.USERNAME)
        ).map {
            cloaks -> cloaks.sortedByDescending { it.updatedAt }
        }
    }
}
