/*
 * Backs an autofill vault screen. It lists identities that match the requesting app or web domain,
 * lets the user search, fills the requested fields from a chosen identity, or creates a new
 * identity for the request. On creation it watches the identities repository's loading state,
 * mirrors the loading flag into uiState and turns newly appearing errors into one-shot events. The
 * search term is kept in SavedStateHandle, so a recreated instance resumes the last search instead
 * of reloading the initial matches. Only one results collection runs at a time: it is held in
 * searchJob and cancelled by each new search.
 */
package app.android.cloaked.features.autofill.vault

import android.app.Activity
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.R
import app.android.cloaked.analytics.events.AutofillEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.features.autofill.service.AutofillResponseHelpers
import app.android.cloaked.features.autofill.service.FillingAutofillFields
import app.android.cloaked.features.autofill.service.models.AutofillRequestInfo
import app.android.cloaked.features.autofill.service.models.SupportedAutofillHint
import app.android.cloaked.features.identity.detail.CloakDetailFromSource
import app.android.cloaked.features.identity.detail.IdentityDestination
import app.android.cloaked.features.identity.detail.identifiers.password.DefaultGeneratePasswordUseCase
import app.android.cloaked.features.identity.detail.identifiers.password.GeneratePasswordUseCase
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.usecases.AutofillSearchUseCase
import app.android.cloaked.usecases.DefaultAutofillSearchUseCase
import app.android.cloaked.usecases.DefaultGetAutofillMatchesUseCase
import app.android.cloaked.usecases.GetAutofillMatchesUseCase
import app.android.cloaked.utils.coroutines.UiEventsFlow
import app.android.cloaked.utils.randomWords
import app.android.cloaked.utils.ui.ext.extractDomain
import app.android.cloaked.utils.ui.ext.findMainActivity
import app.android.cloaked.utils.ui.ext.showToast
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.runningReduce
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The request info is an assisted parameter, so the caller supplies it per screen through the
 * factory, while everything else comes from the dependency graph.
 */
@HiltViewModel(assistedFactory = AutofillVaultViewModelFactory::class)
class AutofillVaultViewModel @AssistedInject constructor(
    autofillSearchUseCase: DefaultAutofillSearchUseCase,
    getAutofillMatchesUseCase: DefaultGetAutofillMatchesUseCase,
    val identitiesRepository: IdentitiesRepository,
    val savedStateHandle: SavedStateHandle,
    generatePasswordUseCase: DefaultGeneratePasswordUseCase,
    val analyticsManager: AnalyticsManager,
    val navigator: Navigator,
    @Assisted val autofillRequestInfo: AutofillRequestInfo
) : ViewModel() {

    /**
     * The injected default implementations are stored as their interfaces, and the rest of the
     * class calls them only through these properties.
     */
    val searchUseCase: AutofillSearchUseCase = autofillSearchUseCase
    val autofillMatchesUseCase: GetAutofillMatchesUseCase = getAutofillMatchesUseCase
    val generatePasswordUseCase: GeneratePasswordUseCase = generatePasswordUseCase

    /**
     * Used as the new identity's name only when the request has no web domain.
     */
    val requestTitle: String? = autofillRequestInfo.origin

    /**
     * requestedAutofillHints is computed once from the request's fields and never changes
     * afterwards.
     */
    val uiState = MutableStateFlow(
        AutofillVaultUiState(
            results = emptyList(),
            searchTerm = "",
            isSearchInProgress = false,
            isRefreshingCloaks = false,
            requestedAutofillHints = autofillRequestInfo.requestingFields.map { it.hint }
        )
    )

    /**
     * Carries repository errors, emitted only when the state goes from having no error to having
     * one.
     */
    val errorEvents = UiEventsFlow<RequestError>()

    /**
     * Set to true only while onCreateNewIdentityClicked runs, and cleared after either outcome.
     */
    val isLoading = MutableStateFlow(false)
    val createIdentityErrors = UiEventsFlow<RequestError>()

    /**
     * Holds either the initial-match collection or the latest search, so each new search can
     * cancel it before stale results overwrite newer ones.
     */
    private var searchJob: Job? = null

    init {
        identitiesRepository.observeRefresh(false)
        identitiesRepository
            .observeLoadingState()
            .runningReduce { prev, current ->
                // Only report an error when it newly appears
                if (prev.error == null) {
                    current.error?.let {
                        errorEvents.emit(it)
                    }
                }
                current
            }
            .onEach { loadingState ->
                uiState.update { it.copy(isRefreshingCloaks = loadingState.isLoading) }
            }
            .launchIn(viewModelScope)

        viewModelScope.launch {
            // This is the same key that onSearchTextChanged writes. Null means nothing has been
            // typed since the screen's saved state began.
            val recentSearch = savedStateHandle.get<String>("current_search_term")
            if (recentSearch == null) {
                // show initial items
                searchJob = viewModelScope.launch {
                    autofillMatchesUseCase
                        .findMatches(autofillRequestInfo.appPackageName, autofillRequestInfo.webDomain)
                        .collect { initialResults ->
                            val domain = autofillRequestInfo.webDomain?.let { extractDomain(it) }.orEmpty()
                            uiState.update {
                                it.copy(
                                    results = initialResults,
                                    searchTerm = domain,
                                    isSearchInProgress = false
                                )
                            }
                        }
                }
            } else {
                onSearchTextChanged(recentSearch)
            }
        }

        analyticsManager.track(AutofillEvent.AutofillVaultScreen)
    }

    fun onSearchTextChanged(searchText: String) {
        // The term is saved before the debounce, so it is restored even if this job is cancelled
        // during the delay.
        savedStateHandle["current_search_term"] = searchText

        searchJob?.cancel()

        uiState.update { it.copy(isSearchInProgress = true, searchTerm = searchText) }

        searchJob = viewModelScope.launch {
            // This is a 500 ms debounce. If "a" and then "ab" are typed within 500 ms, the first
            // job is cancelled while it waits, and only "ab" is searched.
            delay(500)
            val filteredCloaks = searchUseCase.searchCloaks(searchText = searchText)
            filteredCloaks
                .collect { results ->
                    uiState.update {
                        it.copy(
                            isSearchInProgress = false,
                            results = results
                        )
                    }
                }
        }
    }

    fun onAutofillIdentityConfirmed(
        selectedCloakId: Long,
        context: Context
    ) {
        viewModelScope.launch {
            // An unknown id ends the coroutine quietly, with nothing filled and nothing tracked.
            val cloak = identitiesRepository.getCloak(selectedCloakId) ?: return@launch
            val onResponseAutofillFields = FillingAutofillFields.fillFields(cloak, autofillRequestInfo.requestingFields)

            // Without an activity no UI feedback is given, but usage is still tracked below when
            // fields were filled.
            val activity = context.findMainActivity()
            if (activity != null) {

                // When no requested field could be filled, the user sees a toast and the activity
                // finishes with a cancelled result.
                if (onResponseAutofillFields.isEmpty()) {
                    val text = activity.getString(R.string.common_error_autofill_no_response)
                    text.showToast(context)
                    activity.setResult(Activity.RESULT_CANCELED)
                    activity.finish()
                } else {
                    AutofillResponseHelpers.setFilledFields(activity, onResponseAutofillFields)
                }
            }

            // This check is independent of the activity lookup, so tracking happens whenever at
            // least one field was filled.
            if (onResponseAutofillFields.isNotEmpty()) {
                analyticsManager.track(AutofillEvent.UserUsedAutofill)
            }
        }
    }

    fun onCreateNewIdentityClicked() {
        viewModelScope.launch {
            isLoading.value = true

            var containsPassword = false
            var containsUsername = false
            var containsEmail = false
            var containsPhone = false
            // Repeated hints only set the same flag again, and hints other than these four are
            // ignored.
            autofillRequestInfo.requestingFields.forEach {
                when (it.hint) {
                    SupportedAutofillHint.PASSWORD -> containsPassword = true
                    SupportedAutofillHint.USERNAME -> containsUsername = true
                    SupportedAutofillHint.EMAIL -> containsEmail = true
                    SupportedAutofillHint.PHONE -> containsPhone = true
                    else -> { /* nop */ }
                }
            }

            // A password is generated only when the request asks for one.
            val password = if (containsPassword) {
                generatePasswordUseCase.generateRandomPassword()
            } else {
                null
            }

            val username = if (containsUsername) {
                // The generated username is three random words.
                randomWords(wordCount = 3)
            } else {
                null
            }

            val domain = autofillRequestInfo.webDomain

            // Without a web domain, fall back to the request title
            val title = if (domain == null) {
                requestTitle.orEmpty()
            } else {
                ""
            }

            val result = identitiesRepository.createCloak(
                withEmail = containsEmail,
                withPhone = containsPhone,
                username = username,
                password = password,
                name = title,
                websiteUrl = domain.orEmpty()
            )

            // On success, the view navigates to the new identity's detail screen, marked as coming
            // from autofill and shown outside the bottom navigation.
            if (result.isSuccess) {
                val id = result.getOrThrow().id
                navigator.navigate(
                    IdentityDestination.Detail(
                        identityId = id,
                        fromSource = CloakDetailFromSource.Autofill,
                        inBottomNavigation = false
                    )
                )
            } else {
                // A failed Result always holds an exception. It is converted to a RequestError for
                // the screen's error handling.
                val originalError = result.exceptionOrNull()!!
                val requestError = RequestError.toRequestError(originalError)
                createIdentityErrors.emit(requestError)
            }

            isLoading.value = false
        }
    }
}
