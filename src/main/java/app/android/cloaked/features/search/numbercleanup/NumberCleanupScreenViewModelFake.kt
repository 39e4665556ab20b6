/*
 * Stands in for the number cleanup view model by implementing its action and state interfaces with
 * nothing behind them.
 */
package app.android.cloaked.features.search.numbercleanup

import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.features.design.components.DefaultBottomSheet
import app.android.cloaked.utils.coroutines.UiEventsFlow

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class NumberCleanupScreenViewModelFake :
    NumberCleanupActions,
    NumberCleanupStates {
    /**
     * The flow is exposed only as a read-only StateFlow and is never written to here, so uiState
     * always stays NumberReuseUiState.EMPTY.
     */
    override val uiState: StateFlow<NumberReuseUiState> = MutableStateFlow(NumberReuseUiState.EMPTY)
    // The view model's three event streams (not part of NumberCleanupStates), which never emit here.
    val bottomSheetEvents: UiEventsFlow<DefaultBottomSheet> = UiEventsFlow()
    val messageEvents: UiEventsFlow<String> = UiEventsFlow()
    val errorEvents: UiEventsFlow<RequestError> = UiEventsFlow()

    /**
     * Every action returns at once, changing no state and emitting no event.
     */
    override fun showRemoveAllBottomSheet() {}
    override fun onItemRemoved(phoneId: Long) {}
    override fun onNumberDeleteRequested(cloakId: Long, number: String) {}
    override fun onDeleteConfirmed(cloakId: Long, number: String, phoneId: Long) {}
    override fun onBottomOfListReached() {}
}
