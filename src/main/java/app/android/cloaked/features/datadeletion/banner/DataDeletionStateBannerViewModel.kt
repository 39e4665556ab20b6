/*
 * Turns network availability and the stored data deletion enrollment into one nullable banner
 * state, and sends banner taps to the removal screen. The init block combines both flows for the
 * view model's whole life, and each new pair replaces the state. onScreenAppeared asks for an
 * enrollment fetch only when the repository reports none.
 */
package app.android.cloaked.features.datadeletion.banner

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.features.datadeletion.DataDeletionRemovalDestination
import app.android.cloaked.features.datadeletion.GetDataDeletionRequestsUseCase
import app.android.cloaked.features.datadeletion.removal.DataDeletionBannerUiState
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.utils.network.NetworkStateMonitor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class DataDeletionStateBannerViewModel @Inject constructor(
    private val navigator: Navigator,
    private val dataDeletionRequestsUseCase: GetDataDeletionRequestsUseCase,
    private val networkStateMonitor: NetworkStateMonitor,
) : ViewModel(),
    DataDeletionStateBannerViewModelActions,
    DataDeletionStateBannerViewModelStates {

    /**
     * Null means combine has not yet emitted, so the UI has no banner state to draw.
     */
    private val _uiState = MutableStateFlow<DataDeletionBannerUiState?>(null)
    val uiState get() = _uiState

    init {
        viewModelScope.launch {
            // combine emits only after both flows have produced a value, then recomputes on every
            // change in either; launchIn(this) ties collection to the launched viewModelScope
            // coroutine.
            combine(
                networkStateMonitor.observeNetworkAvailability(),
                dataDeletionRequestsUseCase.repository.getEnrollment(),
            ) { isOnline, enrollment ->
                _uiState.update { currentState ->
                    when {
                        // The enrollment check runs before the network check, so a missing
                        // enrollment shows ScanPhoneNumber even while offline.
                        enrollment == null ->
                            DataDeletionBannerUiState.ScanPhoneNumber

                        !isOnline ->
                            DataDeletionBannerUiState.Offline

                        else -> {
                            // An enrollment with no scan yet makes Loading the new state through
                            // return@update, skipping the monitoring branches.
                            val latest = enrollment.latestScan
                                ?: return@update DataDeletionBannerUiState.Loading
                            val state = latest.state
                            val monitoring = enrollment.monitoringStatus
                            when {
                                // A complete scan shows the lifetime Monitoring counts; any other
                                // scan state shows Progress, which also carries today's removals,
                                // the rescan time and the scan's action-required counts.
                                state.isComplete ->
                                    DataDeletionBannerUiState.Monitoring(
                                        totalItemsRemoved = monitoring.totalItemsRemoved,
                                        sitesScanningCount = monitoring.siteCount,
                                        daysProtected = monitoring.daysProtected,
                                    )

                                else ->
                                    DataDeletionBannerUiState.Progress(
                                        totalItemsRemoved = monitoring.totalItemsRemoved,
                                        sitesScanningCount = monitoring.siteCount,
                                        totalRemovedToday = monitoring.itemsRemovedToday,
                                        nextScanAt = enrollment.rescanAt,
                                        reviewActionCounts = state.actionRequired,
                                    )
                            }
                        }
                    }
                }
            }.launchIn(this)
        }
    }

    fun onScreenAppeared() {
        viewModelScope.launch {
            // Only fetch the enrollment when the repository doesn't report one yet
            val enrolled = dataDeletionRequestsUseCase.repository.hasEnrollment()
            // Skipping the fetch when an enrollment exists keeps repeated screen appearances from
            // refetching.
            if (!enrolled) {
                dataDeletionRequestsUseCase.fetchEnrollment()
            }
        }
    }

    override fun navigateToRemoval() {
        navigator.navigate(DataDeletionRemovalDestination)
    }
}
