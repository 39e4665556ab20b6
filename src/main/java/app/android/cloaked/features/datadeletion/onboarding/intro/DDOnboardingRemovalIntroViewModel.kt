/*
 * Drives the data-deletion removal intro screen by exposing a nullable banner state that stays
 * null until the device is online and the enrollment's latest scan is still in progress, and then
 * holds progress counts. Calling onScreenAppeared starts an enrollment fetch only when the
 * repository has none, and the flow combined in init picks up the result. The button records an
 * analytics event and then navigates to the setup intro.
 */
package app.android.cloaked.features.datadeletion.onboarding.intro

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.features.datadeletion.GetDataDeletionRequestsUseCase
import app.android.cloaked.features.datadeletion.removal.DataDeletionBannerUiState
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.utils.network.NetworkStateMonitor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.android.cloaked.analytics.events.DataDeletionEvent
import app.android.cloaked.features.datadeletion.onboarding.DDOnboardingSetupIntroDestination
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class DDOnboardingRemovalIntroViewModel @Inject constructor(
    private val navigator: Navigator,
    private val analyticsManager: AnalyticsManager,
    private val dataDeletionRequestsUseCase: GetDataDeletionRequestsUseCase,
    private val networkStateMonitor: NetworkStateMonitor,
) : ViewModel() {
  /**
   * Null means there is no progress to show; it is only ever set to a Progress value and never
   * reset, so the last progress stays after the device goes offline or the scan completes.
   */
  val uiState = MutableStateFlow<DataDeletionBannerUiState?>(null)

  init {
    viewModelScope.launch {
      val networkAvailable = networkStateMonitor.observeNetworkAvailability()
      val enrollmentStateFlow = dataDeletionRequestsUseCase.repository.getEnrollment()
      // combine emits only after both flows have emitted once, then runs again whenever either
      // emits.
      combine(networkAvailable, enrollmentStateFlow) { isOnline, enrollment ->
            if (!isOnline || enrollment?.latestScan == null) return@combine
            // A completed scan leaves the state unchanged; the double-bang relies on the null
            // check above.
            if (!enrollment.latestScan!!.state.isComplete) {
              uiState.update {
                DataDeletionBannerUiState.Progress(
                    totalItemsRemoved = enrollment.monitoringStatus.totalItemsRemoved,
                    sitesScanningCount = enrollment.monitoringStatus.siteCount,
                    totalRemovedToday = enrollment.monitoringStatus.itemsRemovedToday,
                    nextScanAt = enrollment.rescanAt,
                    reviewActionCounts = enrollment.latestScan!!.state.actionRequired,
                )
              }
            }
          }
          .launchIn(this)
    }
  }

  fun onScreenAppeared() {
    viewModelScope.launch {
      // Only fetch when the requests are not loaded yet
      if (!dataDeletionRequestsUseCase.repository.hasEnrollment()) {
        dataDeletionRequestsUseCase.fetchEnrollment()
      }
    }
  }

  /**
   * The click is tracked before navigating on to the setup intro.
   */
  fun onBtnClicked() {
    analyticsManager.track(DataDeletionEvent.Onboarding.Intro.RemovalIntroScreen.ButtonClicked)
    navigator.navigate(DDOnboardingSetupIntroDestination)
  }
}
