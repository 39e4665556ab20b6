/*
 * Backs a screen where the user picks one of their existing identities, picks a suggested company
 * website, or creates a new identity named after the typed text, and hands the choice to the
 * injected SelectIdentityRequester. Typed text lives in SavedStateHandle under "current_input",
 * and the init block turns each settled input longer than one character into a search that fills
 * existingIdentitiesState and suggestedWebsitesState. The company and create actions first check
 * hasPendingSelection, which reads the two saving indicators that those actions set around their
 * suspending submit call.
 */
package app.android.cloaked.features.identity.select

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.features.design.themes.AvatarColors
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel
import app.android.cloaked.features.identity.components.SimpleIdentityListItem
import app.android.cloaked.features.identity.components.toSimpleIdentityListItem
import app.android.cloaked.features.wallet.create.SelectOrCreateIdentityData
import app.android.cloaked.repository.brand.BrandRepository
import app.android.cloaked.repository.brand.DefaultBrandRepository
import app.android.cloaked.repository.search.DefaultSearchRepository
import app.android.cloaked.repository.search.SearchRepository
import app.android.cloaked.utils.coroutines.UiEventsFlow
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch

@HiltViewModel(assistedFactory = SelectIdentityViewModelFactory::class)
internal class SelectIdentityViewModel @AssistedInject constructor(
    brandRepository: DefaultBrandRepository,
    searchRepository: DefaultSearchRepository,
    private val savedStateHandle: SavedStateHandle,
    @Assisted private val selectIdentityRequester: SelectIdentityRequester,
) : ViewModel(), SelectIdentityActions {

    /**
     * Holds the search coroutine most recently launched from init, so onInputChanged can cancel it
     * when the text changes.
     */
    private var searchJob: Job? = null

    private val brandRepository: BrandRepository = brandRepository

    private val searchRepository: SearchRepository = searchRepository

    /**
     * getStateFlow returns the value already saved under "current_input" if there is one,
     * otherwise the navigation argument's text, or an empty string when that argument is absent.
     */
    val currentInput =
        savedStateHandle.getStateFlow(
            "current_input",
            savedStateHandle.get<String>(SelectIdentityDestination.initialInputTextArgument.name)
                .orEmpty(),
        )

    private val creatingNewIdentity = MutableStateFlow(false)

    /**
     * Started eagerly so that value stays current even with no UI collector, because
     * hasPendingSelection reads it directly.
     */
    val createNewSectionState =
        currentInput.combine(creatingNewIdentity) { input, isLoading ->
            CreateNewSectionState(
                currentInput = input,
                showIsSavingIndicator = isLoading,
            )
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue =
                CreateNewSectionState(
                    currentInput = "",
                    showIsSavingIndicator = false,
                ),
        )

    val existingIdentitiesState = MutableStateFlow(ExistingIdentitiesSectionState(items = emptyList()))
    val suggestedWebsitesState =
        MutableStateFlow(
            SuggestedWebsitesSectionState(
                isLoading = false,
                items = emptyList(),
                showSavingIndicatorOnItem = null,
            ),
        )

    private val errors = UiEventsFlow<RequestError>()

    init {
        // The debounce means only text left unchanged for 500 ms is searched; typing "ab" then
        // "abc" within that window searches only "abc".
        currentInput
            .debounce(500)
            // Only search once the input has more than one character
            .filter { input -> input.length > 1 }
            .onEach { input ->
                searchJob =
                    viewModelScope.launch {
                        val identityItems =
                            searchForExistingIdentities(input).map { cloak -> cloak.toSimpleIdentityListItem() }

                        // Existing identities are published before the company search starts, so
                        // they show while suggestions are still loading.
                        existingIdentitiesState.update { it.copy(items = identityItems) }

                        suggestedWebsitesState.update { it.copy(isLoading = true) }

                        // On success at most 8 companies are kept; on failure the list is emptied
                        // and the error is not passed on.
                        brandRepository
                            .searchForCompanies(input)
                            .fold({ response ->
                                suggestedWebsitesState.update { it.copy(isLoading = false, items = response.take(8)) }
                            }, { _ ->
                                suggestedWebsitesState.update { it.copy(isLoading = false, items = emptyList()) }
                            })
                    }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Takes one snapshot of the repository flow and keeps its first 8 cloaks before sorting, so
     * the sort only reorders those 8. Cloaks whose name contains the query (case-sensitive) come
     * first, and ties go to the newest updatedAt.
     */
    private suspend fun searchForExistingIdentities(query: String) =
        searchRepository
            .searchForCloaksByNameOrWebsite(query)
            .first()
            .take(8)
            .sortedWith(
                compareByDescending<Cloak> {
                    it.name.contains(query)
                }.thenByDescending { it.updatedAt },
            )
            .let {
                selectIdentityRequester.mapToItems(it)
            }

    /**
     * Unlike the other two actions, this one neither checks hasPendingSelection nor sets a saving
     * indicator.
     */
    override fun onIdentitySelected(identity: SimpleIdentityListItem) {
        viewModelScope.launch {
            selectIdentityRequester.submitIdentitySelection(
                SelectOrCreateIdentityData(
                    identityId = identity.identityId,
                    websiteUrl = identity.website,
                    name = identity.title,
                    thumbnail = identity.thumbnail,
                ),
            )
        }
    }

    override fun onCompanySelected(companyId: String) {
        if (hasPendingSelection()) return
        // Returns silently when the id is no longer in the current suggestions, for example after
        // new input has cleared the list.
        val company = suggestedWebsitesState.value.items.find { it.id == companyId } ?: return
        viewModelScope.launch {
            // The indicator is set before the suspending submit and cleared after it returns, so
            // repeated taps are rejected while the submit is running.
            suggestedWebsitesState.update { it.copy(showSavingIndicatorOnItem = companyId) }
            selectIdentityRequester.submitIdentitySelection(
                SelectOrCreateIdentityData(
                    identityId = null,
                    websiteUrl = company.domain,
                    name = company.name,
                    thumbnail = IdentityThumbnailUiModel(ignoredStatus = false, avatarColors = AvatarColors.defaultColors, logoUrl = company.iconUrl),
                ),
            )
            suggestedWebsitesState.update { it.copy(showSavingIndicatorOnItem = null) }
        }
    }

    /**
     * True while either a new identity or a suggested company is being submitted.
     */
    private fun hasPendingSelection() =
        createNewSectionState.value.showIsSavingIndicator ||
            suggestedWebsitesState.value.showSavingIndicatorOnItem != null

    override fun onInputChanged(newInput: String) {
        // Skipping unchanged text keeps a running search from being cancelled for no reason.
        if (newInput == currentInput.value) return
        savedStateHandle["current_input"] = newInput
        searchJob?.cancel()
        searchJob = null
        // Input of one character or less never reaches the search because of the length filter, so
        // both result lists are cleared here instead.
        if (newInput.length <= 1) {
            existingIdentitiesState.update { it.copy(items = emptyList()) }

            suggestedWebsitesState.update { it.copy(isLoading = false, items = emptyList()) }
        }
    }

    override fun onCreateIdentity() {
        if (hasPendingSelection()) return
        viewModelScope.launch {
            creatingNewIdentity.value = true

            // A new identity has no id and no website and is named with the raw current input,
            // which may be empty.
            selectIdentityRequester.submitIdentitySelection(
                SelectOrCreateIdentityData(
                    identityId = null,
                    websiteUrl = null,
                    name = currentInput.value,
                    thumbnail = IdentityThumbnailUiModel.placeholder,
                ),
            )
            creatingNewIdentity.value = false
        }
    }
}
