/*
 * Implements the autofill cloak search. Empty text shows the hidden cloaks, and other text runs
 * four repository searches merged into one list.
 */
package app.android.cloaked.usecases

import javax.inject.Inject

import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.repository.search.SearchRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class DefaultAutofillSearchUseCase @Inject constructor(
    private val searchRepository: SearchRepository,
    private val identitiesRepository: IdentitiesRepository
) : AutofillSearchUseCase {
    override fun searchCloaks(searchText: String): Flow<List<Cloak>> {
        // An empty query runs no search and emits the identities repository's hidden cloaks
        // instead.
        return if (searchText.isEmpty())
            identitiesRepository.observeHiddenCloaks()
        else combine(
                flow = searchRepository.searchForCloaksByNameOrWebsite(searchText),
                flow2 = searchRepository.searchForCloaksByPhoneNumber(searchText),
                flow3 = searchRepository.searchForCloaksByEmail(searchText),
                flow4 = searchRepository.searchForCloaksByUsername(searchText)
            ) { nameOrWebsiteCloaks, identityCloaks, emailCloaks, usernameCloaks ->
                return@combine (usernameCloaks + emailCloaks + identityCloaks + nameOrWebsiteCloaks).distinctBy { it.id }
            }
    }
}
