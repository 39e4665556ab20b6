package app.android.cloaked.features.datadeletion.removal

import app.android.cloaked.domain.entities.ArrayScanStatus
import app.android.cloaked.domain.entities.BrokerRemovalStatus
import app.android.cloaked.features.datadeletion.removal.faq.dataDeletionFaqItems
import app.android.cloaked.utils.coroutines.UiEventsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class FakeDataDeletionRemovalViewModel : DataDeletionRemovalAction, DataDeletionRemovalStates {
    private val bannerState = MutableStateFlow<DataDeletionBannerUiState>(DataDeletionBannerUiState.Loading)
    override val monitoring = bannerState
    /**
     * Fixed scan result: an empty broker list with status Done and the default filter set.
     */
    override val scanState: StateFlow<ScanUiState> = MutableStateFlow(ScanUiState(
        listOf(), null, ArrayScanStatus.Done, ScanFilterUiState.DEFAULT, 20,
        0,
        10,
        true,
    ))
    /**
     * Holds a single sample item so the action-required list always renders one row.
     */
    private val actionRequiredState = MutableStateFlow(ActionRequiredUiState(listOf(ActionRequiredListItemUiState.sample)))
    override val actionRequired: MutableStateFlow<ActionRequiredUiState> = actionRequiredState

    private val showBottomSheet = MutableStateFlow(false)
    /**
     * Starts false and nothing here ever sets it.
     */
    override val removalProgress = showBottomSheet


    override val faqItems = MutableStateFlow(dataDeletionFaqItems)

    init {
        // The created flow is not stored, so no events are ever emitted from this class.
        UiEventsFlow<Any>()
    }

    override fun onActionRequiredItemClick(item: ActionRequiredListItemUiState) {
    }

    override fun onOpenFamilyRemoval(brokerName: String, instructions: String) {
    }

    override fun onBrokerStatusClick(updatedFilter: BrokerRemovalStatus) {
    }

    override fun onScanAgain() {
    }

    override fun onClose() {
    }

}
