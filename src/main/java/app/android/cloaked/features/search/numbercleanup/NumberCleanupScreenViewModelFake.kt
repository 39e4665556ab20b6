package app.android.cloaked.features.search.numbercleanup

import app.android.cloaked.utils.coroutines.UiEventsFlow

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class NumberCleanupScreenViewModelFake :
    NumberCleanupActions,
    NumberCleanupStates {
    /**
     * The state stays at EMPTY because no action here ever changes it.
     */
    override val uiState: StateFlow<NumberReuseUiState> = MutableStateFlow(NumberReuseUiState.EMPTY)
    override val screenEvent: UiEventsFlow<NumberCleanupNavigationEvents> = UiEventsFlow()
    override val snackBarEvent: UiEventsFlow<DismissibleSnackbarRequest> = UiEventsFlow()
    override val errorDialogEvent: UiEventsFlow<DismissibleErrorDialogRequest> = UiEventsFlow()

    /**
     * Every action is a no-op, so state and events never change, which keeps UI previews and tests
     * predictable.
     */
    override fun onDismiss() {}
    override fun onItemRemoved(phoneId: Long) {}
    override fun onNumberDeleteRequested(cloakId: Long, number: String) {}
    override fun onDeleteConfirmed(cloakId: Long, number: String, phoneId: Long) {}
    override fun onRetry() {}
}
