/*
 * Backs the data deletion removal screen: it follows the repository's stored removal logs,
 * enrollment and loading flag and turns them into StateFlows for the scan list, banner,
 * action-required list and spinner. Each log emission rebuilds the full scan state and shows every
 * item again, while a filter change narrows only the visible copy. Brokers in the action-required
 * state are kept out of the scan list; when any appear, a caching loader is created once, and its
 * family brokers fill the action-required section. Clicks emit bottom sheet and analytics events.
 * A confirmed mark-as-done refetches loader, logs and enrollment in order, and fetch failures go
 * to errorEvents.
 */
package app.android.cloaked.features.datadeletion.removal

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.android.cloaked.R
import app.android.cloaked.analytics.events.DataDeletionEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.datasource.network.base.Resource
import app.android.cloaked.domain.entities.BrokerRemovalStatus
import app.android.cloaked.domain.entities.DataDeletionFamilyBroker
import app.android.cloaked.features.datadeletion.GetDataDeletionRequestsUseCase
import app.android.cloaked.features.datadeletion.removal.actions.bottomsheets.ActionRequiredBrokerInstructionContentBottomSheet
import app.android.cloaked.features.datadeletion.removal.actions.bottomsheets.ActionRequiredHelpBottomSheet
import app.android.cloaked.features.datadeletion.removal.actions.bottomsheets.ActionRequiredMarkAsDoneBottomSheet
import app.android.cloaked.features.datadeletion.removal.faq.DataDeletionFaqItem
import app.android.cloaked.features.datadeletion.removal.faq.faqItems
import app.android.cloaked.features.design.components.DefaultBottomSheet
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.base.CachingDataLoader
import app.android.cloaked.repository.datadeletion.DataDeletionRepository
import app.android.cloaked.utils.coroutines.UiEventsFlow

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Hilt supplies the navigator, repository, use case and analytics manager. The screen reads state
 * through the DataDeletionRemovalStates methods and sends clicks through
 * DataDeletionRemovalAction.
 */
@HiltViewModel
class DataDeletionRemovalViewModel @Inject constructor(
    private val navigator: Navigator,
    private val dataDeletionRepository: DataDeletionRepository,
    private val dataDeletionRequestsUseCase: GetDataDeletionRequestsUseCase,
    private val analyticsManager: AnalyticsManager,
) : ViewModel(), DataDeletionRemovalAction,
    DataDeletionRemovalStates {

    /**
     * Null until the first log emission that has an action-required broker. After that it is kept
     * and only refreshed, never replaced.
     */
    private var brokerLoader: CachingDataLoader<List<Any>>? = null
    val bottomSheetEvents = UiEventsFlow<DefaultBottomSheet>()
    private val bannerState: MutableStateFlow<DataDeletionBannerUiState> =
        MutableStateFlow(DataDeletionBannerUiState.Loading)
    private val actionRequiredState: MutableStateFlow<ActionRequiredUiState> =
        MutableStateFlow(ActionRequiredUiState(emptyList()))
    /**
     * Internal trigger for creating brokerLoader; one event is sent for each log emission that has
     * any action-required broker.
     */
    private val loaderRequestEvents = UiEventsFlow<Unit>()
    /**
     * Holds the last full scan state built from the logs. Filtering reads its items, so a narrower
     * filter can be widened again.
     */
    private val unfilteredScanState: MutableStateFlow<ScanUiState?> = MutableStateFlow(null)
    /**
     * The state the screen sees. It equals unfilteredScanState after each log emission and is
     * replaced by a filtered copy on filter changes.
     */
    private val scanState: MutableStateFlow<ScanUiState?> = MutableStateFlow(null)
    private val scanStateFlow: StateFlow<ScanUiState?> = scanState.asStateFlow()
    private val isUpdating = MutableStateFlow(false)
    private val faqState: MutableStateFlow<List<DataDeletionFaqItem>> =
        MutableStateFlow(faqItems)
    /**
     * Carries errors from failed log fetches and failed mark-as-done calls, each converted with
     * RequestError.throwableToRequestErrorInstance.
     */
    val errorEvents: UiEventsFlow<RequestError> = UiEventsFlow()

    init {
        // fetchRemovalLogs suspends before launchIn is reached, so the stored logs are only
        // followed once the first fetch has finished or failed.
        viewModelScope.launch {
            // A failed fetch (offline) is shown; the stored logs are still followed.
            fetchRemovalLogs()
            dataDeletionRequestsUseCase.repository.getRemovalLogsFlow().onEach { dataDeletionRemovalLogs ->
                dataDeletionRemovalLogs ?: return@onEach
                val requiredActionCount = dataDeletionRemovalLogs.brokers.count { broker ->
                    broker.state == BrokerRemovalStatus.ActionRequired
                }
                if (requiredActionCount > 0) {
                    loaderRequestEvents.offerSucceeded(Unit)
                }
                // Missing instructions and missing record text fields become empty strings, and a
                // missing day estimate becomes 0.
                val items = dataDeletionRemovalLogs.brokers.filterNot { broker ->
                    broker.state == BrokerRemovalStatus.ActionRequired
                }.map { briefBroker ->
                    ScanListItemUiState(
                        id = briefBroker.dataBrokerId,
                        brokerName = briefBroker.brokerName,
                        removalInstructions = briefBroker.removalInstructions.orEmpty(),
                        status = briefBroker.state,
                        sentAt = briefBroker.sentAt,
                        completedAt = briefBroker.completedAt,
                        estimatedDaysToRemoveRecords = briefBroker.estimatedDaysToRemove ?: 0,
                        records = briefBroker.records.map { currentRecord ->
                            ScanRecordFoundUiState(
                                id = currentRecord.idHash,
                                age = currentRecord.age.orEmpty(),
                                address = currentRecord.addresses.toUiState(),
                                fullName = currentRecord.fullName.orEmpty(),
                                relatives = currentRecord.relatives.toUiState(),
                                phoneNumbers = currentRecord.phoneNumbers.toUiState(),
                                emailAddresses = currentRecord.emailAddresses.toUiState(),
                            )
                        },
                    )
                }
                val showActionRequired = dataDeletionRemovalLogs.brokers.count { brief ->
                    brief.state == BrokerRemovalStatus.ActionRequired
                } > 0
                // With 8 brokers (2 Removing, 1 Removed, 3 NoRecordsFound, 1 Scanning, 1
                // ActionRequired) this gives 4, because action-required brokers count here.
                // recordLeakSiteCount below counts only the 7 listed items and gives 3.
                val countRemovalRequests = dataDeletionRemovalLogs.brokers.count { brief ->
                    brief.state != BrokerRemovalStatus.NoRecordsFound &&
                        brief.state != BrokerRemovalStatus.Scanning
                }
                val recordLeakSiteCount = items.count { siteItem ->
                    siteItem.status != BrokerRemovalStatus.Scanning &&
                        siteItem.status != BrokerRemovalStatus.NoRecordsFound
                }
                // Those counts go to submittedRemovalRequestCount (3) and recordFoundOnSitesCount
                // (4) respectively. The All chip counts every broker, 8, including the
                // action-required one that is not in the list. Chips are sorted by count, and the
                // stable sort keeps ties in listed order: All 8, NoRecordsFound 3, Removing 2,
                // Scanning 1, Removed 1.
                unfilteredScanState.value = ScanUiState(
                    items = items,
                    arrayScanStoppedAt = dataDeletionRemovalLogs.arrayScanStoppedAt,
                    arrayScanStatus = dataDeletionRemovalLogs.arrayScanStatus,
                    filterUiState = ScanFilterUiState(
                        filters = listOf(
                            ScanFilterItemUiState(
                                count = dataDeletionRemovalLogs.brokers.size,
                                status = BrokerRemovalStatus.All,
                            ),
                            ScanFilterItemUiState(
                                count = dataDeletionRemovalLogs.brokers.count { broker ->
                                    broker.state == BrokerRemovalStatus.Scanning
                                },
                                status = BrokerRemovalStatus.Scanning,
                            ),
                            ScanFilterItemUiState(
                                count = dataDeletionRemovalLogs.brokers.count { broker ->
                                    broker.state == BrokerRemovalStatus.NoRecordsFound
                                },
                                status = BrokerRemovalStatus.NoRecordsFound,
                            ),
                            ScanFilterItemUiState(
                                count = dataDeletionRemovalLogs.brokers.count { broker ->
                                    broker.state == BrokerRemovalStatus.Removing
                                },
                                status = BrokerRemovalStatus.Removing,
                            ),
                            ScanFilterItemUiState(
                                count = dataDeletionRemovalLogs.brokers.count { broker ->
                                    broker.state == BrokerRemovalStatus.Removed
                                },
                                status = BrokerRemovalStatus.Removed,
                            ),
                        ).sortedByDescending { foundItem -> foundItem.count },
                        currentFilter = BrokerRemovalStatus.All,
                    ),
                    brokerCounts = dataDeletionRemovalLogs.brokerCount,
                    submittedRemovalRequestCount = recordLeakSiteCount,
                    recordFoundOnSitesCount = countRemovalRequests,
                    showActionRequiredSection = showActionRequired,
                )

                // Any filter the user picked is dropped here, so each new log emission shows all
                // items with the All chip selected.
                scanState.value = unfilteredScanState.value
            }.launchIn(viewModelScope)
        }
        viewModelScope.launch {
            dataDeletionRequestsUseCase.repository.getEnrollment().onEach {
                it ?: return@onEach
                val enrollment =
                    it
                // The banner stays Loading until the first non-null enrollment arrives, and then
                // shows its monitoring totals.
                bannerState.value = DataDeletionBannerUiState.Monitoring(
                    enrollment.monitoringStatus.totalItemsRemoved,
                    enrollment.monitoringStatus.siteCount,
                    enrollment.monitoringStatus.daysProtected,
                    R.string.data_deletion_removals_actions_required_description,
                )
            }.launchIn(viewModelScope)
        }
        // Mirrors the repository's loading flag into the spinner state returned by isScanLoading.
        dataDeletionRequestsUseCase.repository.getLoadingState().onEach {
            isUpdating.value = it
        }.launchIn(viewModelScope)
        // The action-required loader is created once, on the first request event.
        loaderRequestEvents.onEach {
            // Later events are ignored once the loader exists, so repeated log emissions don't
            // start more collectors.
            if (brokerLoader == null) {
                brokerLoader =
                    dataDeletionRequestsUseCase.repository.getRequiredActionsList(viewModelScope)
                brokerLoader?.data?.onEach { actionData ->
                    if (actionData is Resource.Success) {
                        actionRequiredState.value =
                            ActionRequiredUiState(actionData.data.orEmpty().filterIsInstance<DataDeletionFamilyBroker>().map { requiredAction ->
                                ActionRequiredListItemUiState(
                                    id = requiredAction.id.value,
                                    familyName = requiredAction.name,
                                    removalInstructions = requiredAction.removalInstructions,
                                    brokerNames = requiredAction.brokers.map { broker ->
                                        broker.name
                                    },
                                )
                            })
                    }
                }?.launchIn(viewModelScope)
            }
        }.launchIn(viewModelScope)
        // Tracked once per ViewModel instance, not each time the screen appears.
        analyticsManager.track(DataDeletionEvent.RemovalDetailScreen)
    }

    fun onBackClicked() {
        navigator.goBack()
    }

    /**
     * Refetches enrollment each time the screen appears. The new value reaches the banner through
     * the getEnrollment flow collected in init.
     */
    fun onScreenAppeared() {
        viewModelScope.launch {
            dataDeletionRequestsUseCase.fetchEnrollment()
        }
    }

    override fun isScanLoading(): StateFlow<Boolean> {
        return isUpdating
    }

    override fun actionRequiredState(): StateFlow<ActionRequiredUiState> {
        return actionRequiredState
    }

    /**
     * The FAQ items start from faqItems and are never changed here.
     */
    override fun faqItems(): StateFlow<List<DataDeletionFaqItem>> {
        return faqState
    }

    override fun bannerState(): StateFlow<DataDeletionBannerUiState> {
        return bannerState
    }

    override fun scanState(): StateFlow<ScanUiState?> {
        return scanStateFlow
    }

    override fun showBrokerInstructions(brokerName: String, instructions: String) {
        bottomSheetEvents.offerSucceeded(
            ActionRequiredBrokerInstructionContentBottomSheet(
                brokerName,
                instructions,
            ),
        )
        analyticsManager.track(
            DataDeletionEvent.RemovalDetailScreen.BrokerReviewInstructionClicked(brokerName),
        )
    }

    override fun onActionRequiredHelpClicked() {
        bottomSheetEvents.offerSucceeded(ActionRequiredHelpBottomSheet)
    }

    override fun foundOnBrokerInfoClicked() {
        bottomSheetEvents.offerSucceeded(FoundOnBrokerInfoBottomSheet)
    }

    /**
     * Only opens the confirmation sheet; nothing changes in the repository until
     * onActionMarkedAsDone runs.
     */
    override fun onMarkAsDoneClicked(item: ActionRequiredListItemUiState) {
        analyticsManager.track(
            DataDeletionEvent.RemovalDetailScreen.MarkAsDoneClicked(
                item.familyName,
            ),
        )
        bottomSheetEvents.offerSucceeded(
            ActionRequiredMarkAsDoneBottomSheet(
                item.id,
                item.familyName,
                item.removalInstructions,
            ),
        )
    }

    /**
     * Filters the unfiltered items each time, so picking Removing and then Removed on the 7 items
     * above gives 2 and then 1. Counts and chips are copied unchanged. Before the first logs
     * arrive, scanState is null and stays null.
     */
    override fun onBrokerScanFilterChanged(updatedFilter: BrokerRemovalStatus) {
        val newList = if (updatedFilter == BrokerRemovalStatus.All) {
            unfilteredScanState.value?.items ?: emptyList()
        } else {
            unfilteredScanState.value?.items?.filter { item -> item.status == updatedFilter }
                ?: emptyList()
        }
        scanState.value = scanState.value?.let { currentState ->
            ScanUiState(
                items = newList,
                arrayScanStoppedAt = currentState.arrayScanStoppedAt,
                arrayScanStatus = currentState.arrayScanStatus,
                filterUiState = ScanFilterUiState(
                    filters = currentState.filterUiState.filters,
                    currentFilter = updatedFilter,
                ),
                brokerCounts = currentState.brokerCounts,
                submittedRemovalRequestCount = currentState.submittedRemovalRequestCount,
                recordFoundOnSitesCount = currentState.recordFoundOnSitesCount,
                showActionRequiredSection = currentState.showActionRequiredSection,
            )
        }
    }

    /**
     * The confirmation analytics event and the refresh only run after the repository call
     * succeeds. A failure is converted and sent on errorEvents, and the state is left as it was.
     */
    fun onActionMarkedAsDone(brokerActionId: String, brokerName: String) {
        viewModelScope.launch {
            dataDeletionRepository.markActionAsDone(brokerActionId).onSuccess {
                analyticsManager.track(
                    DataDeletionEvent.RemovalDetailScreen.MarkAsDoneConfirmationClicked(brokerName),
                )
                refreshAllDataDeletionInformation()
            }.onFailure { error ->
                errorEvents.emit(RequestError.throwableToRequestErrorInstance(error))
            }
        }
    }

    /**
     * Runs the three steps in order in one coroutine. The loader refresh is skipped while no
     * loader exists, and a failed log fetch is reported but still lets the enrollment fetch run.
     */
    private fun refreshAllDataDeletionInformation() {
        viewModelScope.launch {
            brokerLoader?.refresh()
            fetchRemovalLogs()
            dataDeletionRequestsUseCase.fetchEnrollment()
        }
    }

    /**
     * Wraps the fetch so that failures become error events instead of exceptions. The Result is
     * returned, but callers here don't read it; new logs reach the screen through
     * getRemovalLogsFlow.
     */
    private suspend fun fetchRemovalLogs() = runCatching { dataDeletionRequestsUseCase.getRemovalLogs() }
        .onFailure { errorEvents.emit(RequestError.throwableToRequestErrorInstance(it)) }
}
