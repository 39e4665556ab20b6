/*
 * Runs a one-time setup screen that pages cloaks and then approved contacts from repositories,
 * publishing progress through one state flow before moving on to the bottom navigation
 * destination. The init block starts the load job and records an analytics event. The job fetches
 * cloaks, then runs two passes over contacts (a load, then a reload) through a shared paging loop,
 * marks the status completed and navigates after a one-second pause. A failed page or lost
 * connectivity sets the error flag and cancels the stored job. Retry restarts the whole sequence
 * from zero, but only while connectivity reads true.
 */
package app.android.cloaked.features.datasetup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.analytics.events.AuthenticationEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.domain.entities.ContactStatus
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.contacts.ContactRepository
import app.android.cloaked.repository.identity.DataDownloadState
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.utils.network.NetworkStateMonitor
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlin.time.Duration.Companion.seconds

@HiltViewModel
class InitialDataSetupScreenViewModel @Inject constructor(
    private val identityRepository: IdentitiesRepository,
    private val contactRepository: ContactRepository,
    private val navigator: Navigator,
    private val analyticsManager: AnalyticsManager,
    networkStateMonitor: NetworkStateMonitor
) : ViewModel(), InitialDataSetupScreenActions, InitialDataSetupScreenState {
    /**
     * Overwritten by every page that fetchData reads, so it only reflects the most recent page of
     * whichever pass ran last.
     */
    private var hasMoreData = true
    private val uiStateFlow: MutableStateFlow<DataLoadingUiState> = MutableStateFlow(
        DataLoadingUiState(
            status = InitialUserDataStatus.INITIALIZING,
            downloadedCount = 0,
            totalCount = 0,
            showError = false
        )
    )
    override val dataLoadingState: StateFlow<DataLoadingUiState> = uiStateFlow.asStateFlow()

    private var loadJob: Job? = null
    /**
     * Collection starts eagerly at construction, and the initial value is true, so retry works
     * before the monitor first emits. Going offline cancels the load and raises the error flag but
     * leaves status and counts as they were.
     */
    val hasInternetConnectivity: StateFlow<Boolean> =
        networkStateMonitor.observeNetworkAvailability()
            .onEach { connected ->
                if (!connected) {
                    loadJob?.cancel()
                    loadJob = null
                    uiStateFlow.update { currentState ->
                        currentState.copy(showError = true)
                    }
                }
            }.stateIn(viewModelScope, SharingStarted.Eagerly, true)

    init {
        // The job is kept in a field so the connectivity handler and the page-failure branch can
        // cancel it.
        loadJob = fetchInitialUserData()
        analyticsManager.track(AuthenticationEvent.InitialDataSetupScreen)
    }

    private fun fetchInitialUserData(): Job {
        return viewModelScope.launch {
            // Counts and the error flag are reset here, so a retry starts from zero rather than
            // from the failed state.
            uiStateFlow.value = DataLoadingUiState(
                status = InitialUserDataStatus.INITIALIZING,
                downloadedCount = 0,
                totalCount = 0,
                showError = false
            )

            fetchCloaks()
            delay(300)

            val contactCount = contactRepository.countContactsWithStatus(ContactStatus.APPROVED)
            // With zero approved contacts, both contact passes are skipped and the flow goes
            // straight to COMPLETED.
            if (contactCount > 0) {
                fetchContacts(contactCount)
                delay(300)
            }

            // Only totalCount is cleared here, so downloadedCount keeps the last pass's value.
            uiStateFlow.update { currentState ->
                currentState.copy(
                    status = InitialUserDataStatus.COMPLETED,
                    totalCount = 0
                )
            }
            delay(1.seconds)
            continueToApp()
        }
    }

    private suspend fun fetchCloaks() {
        val countCloaks = identityRepository.countCloaks()
        fetchData(
            InitialUserDataStatus.FETCH_CLOAKS,
            countCloaks,
            fetchPage = { itemsPerPage, page ->
                identityRepository.downloadPage(
                    itemsPerPage,
                    page
                )
            })
    }

    private suspend fun fetchContacts(totalContacts: Int) {
        fetchData(
            InitialUserDataStatus.FETCH_CONTACTS, totalContacts, fetchPage = { itemsPerPage, page ->
                contactRepository.loadContactsRange(
                    itemsPerPage,
                    page
                )
            })
        // The reload pass starts its counter where the load pass ended. For example, if the first
        // pass ends at 120, the second begins at 120 and adds each page's resultCount.
        val numberOfContactLoad = uiStateFlow.value.downloadedCount
        fetchData(
            InitialUserDataStatus.FETCH_CONTACTS,
            totalContacts,
            fetchPage = { itemsPerPage, page ->
                contactRepository.reloadContactsRange(
                    itemsPerPage,
                    page
                )
            },
            numberOfContactLoad
        )
    }

    /**
     * The page size follows the total: 1500 items gives pages of 100, and 800 gives pages of 50.
     * Callers receive a page number that starts at 1 in the second lambda argument.
     */
    private suspend fun fetchData(
        status: InitialUserDataStatus,
        total: Int,
        fetchPage: suspend (limit: Int, offset: Int) -> Result<DataDownloadState>,
        numberOfLoad: Int = 0
    ) {
        // Larger pages for large data sets
        val itemsPerPage = if (total > 1000) 100 else 50
        var pageIndex = 1

        uiStateFlow.update { currentState ->
            currentState.copy(status = status, totalCount = total, downloadedCount = numberOfLoad)
        }

        while (true) {
            val response = fetchPage(itemsPerPage, pageIndex)
            if (response.isFailure) {
                uiStateFlow.update { currentState ->
                    currentState.copy(showError = true)
                }
                // This cancels the coroutine that is running this loop. The next suspension in
                // fetchInitialUserData, a delay, then throws cancellation, so later steps and
                // navigation are skipped.
                loadJob?.cancel()
                loadJob = null
                break
            }
            // This cannot throw, because a failed result has already left the loop above.
            val data = response.getOrThrow()
            hasMoreData = data.moreDataAvailable
            uiStateFlow.update { currentState ->
                currentState.copy(downloadedCount = currentState.downloadedCount + data.resultCount)
            }
            pageIndex++

            if (!hasMoreData) {
                break
            }
        }
    }

    override fun onRetryClicked() {
        // While offline, the tap does nothing and the error stays visible.
        if (hasInternetConnectivity.value) {
            uiStateFlow.update { currentState ->
                currentState.copy(showError = false)
            }
            loadJob = fetchInitialUserData()
        }
    }

    override fun onContinueClicked() {
        // Navigates right away without cancelling any load still running.
        continueToApp()
    }

    private fun continueToApp() {
        navigator.navigate(
            destination = Destination.BottomNavigation()
        )
    }
}
