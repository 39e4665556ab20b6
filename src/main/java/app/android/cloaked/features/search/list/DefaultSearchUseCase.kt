/*
 * Builds search results for cloaks: a date-grouped identity list, optionally preceded by a
 * contacts section, plus headed sections for the browsing list. search takes the first emission of
 * each repository flow and filters identities. It then groups them by update date on the default
 * dispatcher into holders. For Login or Passcode filters it stops there; otherwise it queries
 * contacts and puts one contact holder ahead of the identity groups. filterAndSort works on a list
 * it is given, leaving sectioning to sortIntoSections and formatting headers with the application
 * context.
 */
package app.android.cloaked.features.search.list

import android.content.Context
import app.android.cloaked.common.DateTimeProvider
import app.android.cloaked.common.DefaultDateTimeProvider
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.features.common.formatRelativeDate
import app.android.cloaked.features.identity.components.SimpleIdentityListItem
import app.android.cloaked.features.identity.components.toSimpleIdentityListItem
import app.android.cloaked.features.search.components.toListItem
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.repository.search.DefaultSearchRepository
import app.android.cloaked.repository.search.SearchRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import java.util.Locale
import kotlin.math.abs
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class DefaultSearchUseCase @Inject constructor(
    private val identityRepository: IdentitiesRepository,
    searchRepository: DefaultSearchRepository,
    @ApplicationContext private val appContext: Context,
    dateTimeProvider: DefaultDateTimeProvider,
) : SearchUseCase {
    /**
     * The constructor receives concrete repository and date-time classes but keeps them under
     * their interface types, so the class only calls interface members.
     */
    private val searchRepository: SearchRepository = searchRepository
    private val dateTimeProvider: DateTimeProvider = dateTimeProvider

    /**
     * Only the first emission of the flow is used, so callers get a one-time snapshot rather than
     * live updates.
     */
    override suspend fun searchIdentityOnly(query: String): List<SimpleIdentityListItem> =
        searchRepository.searchForCloaksByNameOrWebsite(query).first()
            .map { it.toSimpleIdentityListItem() }

    override suspend fun search(query: String, filterBy: IdentitySearchFilterBy): List<SearchResultHolder> {
        val list = searchRepository.searchForCloaksByFilter(query).first()
        val filteredList = list.filterIdentities(filterBy)
        val identitiesSection = withContext(Dispatchers.Default) {
            if (filteredList.isEmpty()) {
                return@withContext null
            }
            // Today is read once per search, so every item is compared against the same day even
            // near midnight.
            val today = dateTimeProvider.getToday()
            val yesterday = today.minusDays(1)
            // Sorting before groupBy matters: groupBy keeps keys in first-seen order, so groups
            // come out newest first and each group's items stay newest first.
            filteredList.sortedByDescending { it.updatedAt }
                .groupBy {
                    // Any date that is neither today nor yesterday, including earlier days of the
                    // current month, gets a month label: a MARCH update becomes "March" followed
                    // by a space and its year.
                    when {
                        it.updatedAt.toLocalDate() == today -> formatRelativeDate(today, appContext)
                        it.updatedAt.toLocalDate() == yesterday -> formatRelativeDate(yesterday, appContext)
                        else -> it.updatedAt.month.name.lowercase().capitalize(Locale.getDefault()) + " " + abs(
                            it.updatedAt.year
                        )
                    }
                }
                .map { (date, identities) ->
                    IdentitySearchResultHolder(
                        date,
                        query,
                        identities.map { identity -> toListItem(identity, filterBy) }
                    )
                }
        }

        val identities = identitiesSection ?: listOf()

        // These two filters return without running the contact search.
        if (filterBy == IdentitySearchFilterBy.Login || filterBy == IdentitySearchFilterBy.Passcode) {
            return identities
        }

        // Contacts come from a separate query on the same text and are not passed through
        // filterIdentities.
        val contactList = searchRepository.searchCloaks(query).first()

        val contactSection = withContext(Dispatchers.Default) {
            if (contactList.isEmpty()) {
                // Return null if there are no contacts
                return@withContext null
            }
            // Map the contact items and return the ContactSearchResultHolder
            ContactSearchResultHolder(
                query,
                ArrayList(
                    contactList.sortedByDescending { it.updatedAt }
                        .map { contact -> ContactViewHolder(query, contact) }
                )
            )
        }

        // Combine contactSection with identities if it's not null, otherwise just return identities
        return if (contactSection != null) listOf(contactSection) + identities else identities
    }

    /**
     * No repository is queried here; the caller supplies the cloaks, and each section becomes one
     * view holder.
     */
    override fun filterAndSort(
        list: List<Cloak>,
        sortBy: IdentitySearchSortBy,
        filterBy: IdentitySearchFilterBy
    ): List<IdentityListViewHolder> {
        val sections = list.sortIntoSections(sortBy, dateTimeProvider)
        return sections.map {
            IdentityListViewHolder(
                header = it.header.format(appContext),
                cloakUiModels = it.items.map { identity -> toListItem(identity, filterBy) },
            )
        }
    }
}
