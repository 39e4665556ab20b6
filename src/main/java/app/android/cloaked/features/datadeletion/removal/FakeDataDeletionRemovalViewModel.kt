/*
 * Supplies fixed, in-memory state for the data deletion removal screen by implementing both the
 * action and the state interfaces, with no data source behind them. Each state getter hands out a
 * flow that is seeded once at construction, and nothing in the class writes to any of them
 * afterwards, so collectors only ever see the initial value. Every action callback has an empty
 * body, so interacting with the screen changes no state here.
 */
package app.android.cloaked.features.datadeletion.removal

import app.android.cloaked.domain.entities.ArrayScanStatus
import app.android.cloaked.domain.entities.BrokerRemovalStatus
import app.android.cloaked.features.datadeletion.removal.faq.DataDeletionFaqItem
import app.android.cloaked.features.datadeletion.removal.faq.faqItems
import app.android.cloaked.utils.coroutines.UiEventsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class FakeDataDeletionRemovalViewModel : DataDeletionRemovalAction, DataDeletionRemovalStates {
    /**
     * The banner starts as Loading, and since no method updates it, the screen stays in its
     * loading banner.
     */
    private val bannerState = MutableStateFlow<DataDeletionBannerUiState>(DataDeletionBannerUiState.Loading)
    override fun bannerState(): StateFlow<DataDeletionBannerUiState> = bannerState
    /**
     * This is declared as a read-only StateFlow, so even code inside this class cannot push a new
     * ScanUiState. It starts with an empty list, Done status and the DEFAULT filter set.
     */
    private val scanState: StateFlow<ScanUiState> = MutableStateFlow(ScanUiState(
        listOf(), null, ArrayScanStatus.Done, ScanFilterUiState.DEFAULT, 20,
        0,
        10,
        true,
    ))
    override fun scanState(): StateFlow<ScanUiState?> = scanState
    private val actionRequiredState = MutableStateFlow(ActionRequiredUiState(listOf(ActionRequiredListItemUiState.sample)))
    override fun actionRequiredState(): StateFlow<ActionRequiredUiState> = actionRequiredState

    private val showBottomSheet = MutableStateFlow(false)
    /**
     * The loading flag is backed by the flow named showBottomSheet, which starts false and is
     * never set.
     */
    override fun isScanLoading(): StateFlow<Boolean> = showBottomSheet


    private val faqState = MutableStateFlow(faqItems)
    override fun faqItems(): StateFlow<List<DataDeletionFaqItem>> = faqState

    init {
        UiEventsFlow<Any>()
    }

    /**
     * This and the following handlers do nothing, so clicks, filter changes and instruction
     * requests are ignored.
     */
    override fun onMarkAsDoneClicked(item: ActionRequiredListItemUiState) {
    }

    override fun showBrokerInstructions(familyName: String, instructions: String) {
    }

    override fun onBrokerScanFilterChanged(status: BrokerRemovalStatus) {
    }

    override fun foundOnBrokerInfoClicked() {
    }

    override fun onActionRequiredHelpClicked() {
    }

}
