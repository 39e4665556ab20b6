/*
 * Runs the identity search list screen: typed text goes through searchQuery, a debounce and
 * onSearch, which normalizes it to a phone number, a URL domain or the trimmed text, then writes
 * the search results into uiState. Independently, a combine over the repository's cloaks,
 * identityListState and the stored sort preference rebuilds the filtered, sorted list held in
 * identityListState. Tab reselection, loading state and repository errors are turned into one-off
 * UI events. searchJob is shared by onSearch and clearSearch so that at most one lookup is live at
 * a time.
 */
package app.android.cloaked.features.search.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.analytics.events.IdentityEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.datasource.database.preferences.AppStatePreferences
import app.android.cloaked.datasource.database.preferences.DefaultAppStatePreferences
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.domain.entities.ContactId
import app.android.cloaked.features.bottomnav.BottomNavTabReselectionEvents
import app.android.cloaked.features.design.components.DefaultBottomSheet
import app.android.cloaked.features.identity.detail.CloakDetailFromSource
import app.android.cloaked.features.identity.detail.IdentityDestination
import app.android.cloaked.features.identity.detail.sharing.common.SharePermissionResult
import app.android.cloaked.features.search.bottomsheets.IdentityListFilterBottomSheet
import app.android.cloaked.features.search.bottomsheets.SortingBottomSheet
import app.android.cloaked.features.search.numbercleanup.ExpiredCloakedPhoneNumberList
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.cloaked.CloakedPhoneRepository
import app.android.cloaked.repository.cloaked.DefaultCloakedPhoneRepository
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.utils.coroutines.UiEventsFlow
import app.android.cloaked.utils.ui.ext.getRegistrableDomain
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.runningReduce
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.Locale
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The constructor receives the concrete Default implementations but stores them under their
 * interface types, so the rest of the class only calls through SearchUseCase,
 * CloakedPhoneRepository and AppStatePreferences.
 */
@HiltViewModel
class SearchCloaksViewModel @Inject constructor(
    bottomNavTabReselectionEvents: BottomNavTabReselectionEvents,
    searchForCloaksUseCase: DefaultSearchUseCase,
    identityRepository: IdentitiesRepository,
    cloakedPhoneRepository: DefaultCloakedPhoneRepository,
    val analyticsManager: AnalyticsManager,
    val navigator: Navigator,
    appStatePreferences: DefaultAppStatePreferences
) : ViewModel(), SearchScreenActions, SearchScreenStates {

    private val searchForCloaksUseCase: SearchUseCase = searchForCloaksUseCase

    val identitiesRepository: IdentitiesRepository = identityRepository

    val cloakedPhoneRepository: CloakedPhoneRepository = cloakedPhoneRepository

    private val appStatePreferences: AppStatePreferences = appStatePreferences

    /**
     * Raw text from the field, exposed as screenState; only values that survive the debounce in
     * init reach onSearch, while clearSearch writes it straight back to "".
     */
    private val searchQuery = MutableStateFlow("")

    override val uiState = MutableStateFlow(SearchCloaksUiState.EMPTY)

    /**
     * This state is both an input and the output of the combine in init, so writing it there makes
     * the pass run again; MutableStateFlow drops a value equal to the current one, which ends the
     * repetition once a pass produces no change.
     */
    val identityListState = MutableStateFlow(IdentitySearchListUiState.initialState)

    // Events
    val bottomSheetEvents = UiEventsFlow<DefaultBottomSheet>()
    /**
     * Mirrors the repository's loading flag; it is separate from uiState.isLoading, which only
     * onLoadingChanged and the search paths set.
     */
    val isLoading = MutableStateFlow(false)
    val errorEvents = UiEventsFlow<RequestError>()

    override val scrollToTopEvents = UiEventsFlow<Unit>()
    override val tabReselectEvents = UiEventsFlow<Unit>()

    /**
     * Decides which event a tab reselection emits; it is written only by onSearchActiveChanged.
     */
    private var isListAtTop = true

    private var expiredNumbers = ExpiredCloakedPhoneNumberList(false, emptyList())

    /**
     * Cancelled both before a new lookup and by clearSearch.
     */
    private var searchJob: Job? = null

    override val screenState: MutableStateFlow<String>
        get() = searchQuery

    init {
        // With the debounce, typing "abc" quickly produces a single onSearch("abc") once 500 ms
        // pass with no further change.
        viewModelScope.launch {
            searchQuery
                .debounce(500) // 500ms delay after last keystroke
                .collect { query ->
                    onSearch(query)
                }
        }

        bottomNavTabReselectionEvents.identitiesTabReselected
            .onEach {
                // If the flag is set, the reselection goes to tabReselectEvents; otherwise the
                // screen is asked to scroll to the top.
                if (isListAtTop) {
                    tabReselectEvents.emit(Unit)
                } else {
                    scrollToTopEvents.emit(Unit)
                }
            }
            .launchIn(viewModelScope)

        // Runs whenever the cloak list, the list state or the sort preference emits, so every
        // filter or sort change rebuilds identityList.
        combine(
            identityRepository
                .observeHiddenCloaks(),
            identityListState,
            // Observe sorting preferences
            appStatePreferences
                .observeIdentityListSortPreference()
        ) { identities, listState, sortPreference ->
            val filteredIdentities =
                identities.filterIdentities(
                    listState.filterBy
                )
            // Sorting uses listState.sortBy, the value stored before this pass, and the preference
            // is copied in afterwards; a new sort preference therefore appears after the update
            // below re-triggers the combine.
            val sortedIdentities =
                this.searchForCloaksUseCase.filterAndSort(
                    filteredIdentities,
                    listState.sortBy,
                    identityListState.value.filterBy
                )

            // Update the identity list state
            identityListState.update {
                it.copy(
                    sortBy = sortPreference,
                    identityList = sortedIdentities
                )
            }
        }.launchIn(viewModelScope)

        // runningReduce forwards an error only when the previous state had none, so null then E
        // emits E, and E then E2 emits nothing.
        identityRepository
            .observeLoadingState()
            .onEach {
                isLoading.value = it.isLoading
            }.runningReduce { prev, current ->
                if (prev.error == null) {
                    current.error?.let { errorEvents.emit(it) }
                }
                current
            }.launchIn(viewModelScope)
    }

    /**
     * Asks the repository to refresh, reloads the expired-number list and logs the screen view
     * each time the screen is shown.
     */
    fun onScreenShown() {
        identitiesRepository.observeRefresh(false)
        fetchExpiredNumbers()
        analyticsManager.track(IdentityEvent.IdentityListScreen)
    }

    private fun fetchExpiredNumbers() {
        viewModelScope.launch {
            // On failure nothing changes, so the clean-up flag and the cached list keep their
            // previous values.
            cloakedPhoneRepository.getExpiredPhoneNumbers(null).onSuccess { numberList ->
                identityListState.update {
                    // Null and empty data both hide the clean-up entry.
                    it.copy(showNumberCleanUp = !numberList.data.isNullOrEmpty())
                }
                // openNumberCleanup navigates with this cached list, so it holds the last
                // successful fetch, or the empty list until one succeeds.
                expiredNumbers = numberList
            }
        }
    }

    override fun onQueryChanged(searchText: String) {
        // Clearing the field resets results at once, skipping the debounce; any non-empty text
        // waits for it.
        if (searchText.isEmpty()) {
            clearSearch()
        } else {
            searchQuery.value = searchText
        }
    }

    fun onSearch(query: String) {
        val normalizedInput = query.trim()
        val phoneUtil = PhoneNumberUtil.getInstance()

        // Parsed with the US region, so "(212) 555-0100" becomes "2125550100"; input containing a
        // letter yields null through takeIf even when parsing succeeds, and a parse exception also
        // yields null.
        val detectedNormalizedNumberUtil =
            try {
                // If the input is parseable as a phone number, normalize it
                phoneUtil
                    .parse(normalizedInput, Locale.US.country)
                    .nationalNumber
                    .toString()
                    .takeIf {
                        // Only input made of phone characters counts as a phone number
                        normalizedInput.all { c -> c.isDigit() || c.isWhitespace() || c in "+-()." }
                    }
            } catch (_: NumberParseException) {
                null
            }

        // Order of precedence: a detected phone number, then the registrable domain of URL-like
        // input, then the trimmed input.
        val normalizedQuery =
            detectedNormalizedNumberUtil ?: run {
                // If the input is a URL, get its normalized domain
                if (normalizedInput.startsWith("http") ||
                    normalizedInput.startsWith("https") ||
                    normalizedInput.startsWith("www")
                ) {
                    normalizedInput.getRegistrableDomain()
                        ?: normalizedInput // If we can't parse the URL, use the input as is
                } else {
                    normalizedInput // If it's not a URL, use the input as is
                }
            }

        // The previous lookup is cancelled first, so an older query cannot overwrite a newer one.
        searchJob?.cancel()
        // searchText is set to the normalized query, so the stored text can differ from what was
        // typed, for example digits only for a phone number.
        searchJob = viewModelScope.launch {
            // Whitespace-only input trims to empty and clears instead of searching.
            if (normalizedQuery.isNotEmpty()) {
                val results =
                    searchForCloaksUseCase.search(
                        normalizedQuery,
                        filterBy = identityListState.value.filterBy
                    )
                uiState.value =
                    uiState.value.copy(
                        searchText = normalizedQuery,
                        isLoading = false,
                        searchResults = results
                    )
            } else {
                clearSearch()
            }
        }
    }

    fun clearSearch() {
        // Cancellation is cooperative and the rest of this method does not suspend, so the reset
        // still completes when it is called from inside the search job itself.
        searchJob?.cancel()
        uiState.value =
            uiState.value.copy(
                searchText = "",
                isLoading = false,
                searchResults = emptyList()
            )
        // After the debounce, this "" reaches onSearch, which trims to empty and calls clearSearch
        // again; the second reset leaves the state as it was.
        searchQuery.value = ""
    }

    /**
     * The stored preference is what the list follows: the list pass picks the new order up from
     * it.
     */
    fun onSortingChange(sortBy: IdentitySearchSortBy) {
        appStatePreferences.setIdentityListSortBy(sortBy)
    }

    fun onIdentityListFilterChanged(filterBy: IdentitySearchFilterBy) {
        // Only the list pass re-runs; the current search results keep the filter they were fetched
        // with.
        identityListState.update { it.copy(filterBy = filterBy) }
    }

    override fun onFilterClick() {
        bottomSheetEvents.offerSucceeded(IdentityListFilterBottomSheet)
    }

    override fun onSortClick() {
        bottomSheetEvents.offerSucceeded(SortingBottomSheet)
    }

    override fun onContactClick(contactId: ContactId) {
        navigator.navigate(Destination.ContactDetails(contactId))
    }

    override fun onSearchActiveChanged(isActive: Boolean) {
        // While search is active, a reselection emits tabReselectEvents rather than a scroll
        // request.
        isListAtTop = isActive
    }

    override fun openNumberCleanup() {
        navigator.navigate(Destination.NumberCleanUp(expiredNumbers))
    }

    override fun onLoadingChanged(isLoading: Boolean) {
        // Changes only uiState.isLoading and leaves the other fields unchanged.
        uiState.value = uiState.value.copy(isLoading = isLoading)
    }

    override fun onIdentityActionClick(identityId: Long) {
        navigator.navigate(Destination.CloakIdentifiersInfo(identityId))
    }

    override fun onIdentityClick(identityId: Long) {
        val fromSource = CloakDetailFromSource.Other
        viewModelScope.launch {
            val identity =
                identitiesRepository.getCloak(identityId)
            // Protected identities open the inbox; all others, including an id for which getCloak
            // returns null, open the detail screen.
            if (identity?.isProtected == true) {
                navigator.navigate(
                    Destination.MoveToIdentityInbox(
                        identityId,
                        inBottomNavigation = true
                    )
                )
            } else {
                navigator.navigate(
                    IdentityDestination.Detail(
                        identityId,
                        fromSource,
                        inBottomNavigation = true
                    )
                )
            }
        }
    }

    private fun handleIdentityShareNavigation(identityId: Long) {
        viewModelScope.launch {
            // An unknown id ends the coroutine without navigating.
            val identity = identitiesRepository.getCloak(identityId) ?: return@launch
            // An existing share opens its detail with isAlreadyGenerated true; otherwise the
            // permission screen opens with no shared data.
            if (identity.share != null) {
                navigator.navigate(
                    Destination.IdentitySharingDetail(
                        SharePermissionResult(
                            identityId,
                            isAlreadyGenerated = true,
                            currentSharedData = identity.share!!
                        ),
                        false
                    )
                )
            } else {
                navigator.navigate(
                    Destination.IdentitySharingPermission(
                        SharePermissionResult(
                            identityId,
                            isAlreadyGenerated = false,
                            null
                        ),
                        false
                    )
                )
            }
        }
    }

}
