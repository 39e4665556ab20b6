/*
 * Lets the user choose which identities belong to one category, read from saved state. A debounced
 * search term starts a coroutine that combines search or hidden-identity results with the current
 * selection. It groups them into alphabetical sections, published through loadingState. Taps
 * toggle identity ids in the selection, and Done writes the selection to the repository. On
 * success it navigates back; on failure it emits to errors.
 */
package app.android.cloaked.features.categories.edit

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.database.datastore.IdentitySearchCriteria
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.domain.entities.Category
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.category.CategoryRepository
import app.android.cloaked.repository.identity.IdentitiesRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class AddToCategoryViewModel @Inject constructor(
    private val categoryRepository: CategoryRepository,
    private val navigator: Navigator,
    private val identityRepository: IdentitiesRepository,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel(), AddToCategoryStates, AddToCategoryActions {

    /**
     * Throws IllegalStateException if the screen was opened without a category argument.
     */
    private val category = checkNotNull(savedStateHandle.get<Category>("category"))
    val categoryName = category.name
    private val initiallySelectedIdentityIds = category.identityIds
    /**
     * Collected eagerly so the other-category check in sortIntoAlphabeticalSections has data.
     * Until the first emission the list is empty and no item reports another category.
     */
    private val categories = categoryRepository.getAllCategories(viewModelScope).data
        .map { it.data ?: emptyList() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    /**
     * Starts from the category's stored ids, so saving without taps keeps the category unchanged.
     */
    private val selectedIdentityIds = MutableStateFlow(initiallySelectedIdentityIds)
    private val searchResults = MutableStateFlow<List<AlphabeticalSearchResultSection>>(emptyList())

    override val loadingState: StateFlow<List<AlphabeticalSearchResultSection>> = searchResults

    /**
     * Backed by saved state, so the term survives process recreation; it starts empty.
     */
    override val searchQuery = savedStateHandle.getStateFlow(KEY_CURRENT_SEARCH_TERM, "")
    val isSaving = MutableStateFlow(false)
    val errors = MutableSharedFlow<RequestError>()

    private var searchJob: Job? = null

    init {
        // Each debounced search term starts a new identity search
        searchQuery.debounce(500)
            .onEach { newSearchTerm -> runIdentitySearch(newSearchTerm) }
            .launchIn(viewModelScope)
    }

    override fun onCategoryNameEntered(newSearchTerm: String) {
        // Ignores repeated identical input so the running search is not cancelled for nothing.
        if (newSearchTerm == searchQuery.value) {
            return
        }
        savedStateHandle[KEY_CURRENT_SEARCH_TERM] = newSearchTerm
        // Stops the previous search's collection so its results no longer overwrite the list. The
        // debounced collector in init starts the next search.
        searchJob?.cancel()
        searchJob = null
    }

    override fun onItemClicked(item: AddToCategoryListItem) {
        selectedIdentityIds.update { currentlySelected ->
            currentlySelected.toMutableSet().apply {
                // Toggles membership: tapping a selected identity removes it, tapping an
                // unselected one adds it.
                if (contains(item.cloakId)) {
                    remove(item.cloakId)
                } else {
                    add(item.cloakId)
                }
            }
        }
    }

    override fun onDoneClicked() {
        viewModelScope.launch {
            // Brackets the repository call so the UI can show progress; reset before handling the
            // result.
            isSaving.value = true
            val result = categoryRepository.setCategoryContent(category.id, selectedIdentityIds.value)
            isSaving.value = false
            // Success leaves the screen; a failure is converted to a RequestError for the screen's
            // collectors.
            result.fold(
                onSuccess = {
                    navigator.goBack(null)
                },
                onFailure = { error ->
                    errors.emit(RequestError.fromThrowable(error))
                },
            )
        }
    }


    private fun runIdentitySearch(newSearchTerm: String) {
        searchJob = viewModelScope.launch {
            // Terms of up to two characters ("ab") observe hidden identities; "abc" runs a
            // one-shot search whose null result becomes an empty list.
            val searchResultsFlow = if (newSearchTerm.length <= 2) {
                identityRepository.observeHiddenCloaks()
            } else {
                flowOf(
                    identityRepository.searchCloaks(
                        query = newSearchTerm,
                        criteria = listOf(IdentitySearchCriteria.NAME_OR_WEBSITE),
                    ) ?: emptyList(),
                )
            }
            // Combining with the selection re-sorts on every toggle, so isSelected updates without
            // repeating the search.
            searchResultsFlow.combine(selectedIdentityIds) { searchResults, selectedIds ->
                sortIntoAlphabeticalSections(searchResults, selectedIds)
            }.collect {
                searchResults.value = it
            }
        }
    }

    @Suppress("MagicNumber")
    private fun sortIntoAlphabeticalSections(
        searchResults: List<Cloak>,
        currentlySelected: Set<Long>,
    ): List<AlphabeticalSearchResultSection> {
        /**
         * Sections in order of encountered.
         */
        val sections = mutableMapOf<String, MutableList<Cloak>>()
        // sort into sections
        searchResults.forEach { result ->
            val section = result.name.firstOrNull()?.let { char ->
                when {
                    // Digits share one section; other non-letters and empty names go to "?".
                    char.isDigit() -> "0-9"
                    // Upper-casing merges "apple" and "Apple" into section "A".
                    char.isLetter() -> char.uppercase()
                    else -> "?"
                }
            } ?: "?"
            // Sections are created on first use, keeping encounter order until the final sort.
            sections.getOrPut(section) { mutableListOf() }.add(result)
        }
        return sections.map { (section, entries) ->
            val otherCategories = categories.value.filter { it.id != category.id }
            // Each section's items are sorted by name. The other-category link is the first other
            // category containing the identity, or null.
            val items = entries.map { identity ->
                AddToCategoryListItem(
                    cloak = identity,
                    isSelected = currentlySelected.contains(identity.id),
                    categoryName = categoryName,
                    wasInitiallySelected = initiallySelectedIdentityIds.contains(identity.id),
                    isInOtherCategory = otherCategories.find { category ->
                        category.identityIds.contains(identity.id)
                    },
                )
            }.sortedBy { it.cloak.name }
            // Letter sections come first, then by title: "B", "0-9", "A", "?" becomes "A", "B",
            // "0-9", "?".
            AlphabeticalSearchResultSection(
                title = section,
                items = items,
            )
        }.sortedWith(
            comparator = compareByDescending<AlphabeticalSearchResultSection> { section ->
                section.title.first().isLetter()
            }.thenBy { section -> section.title },
        )
    }
}
