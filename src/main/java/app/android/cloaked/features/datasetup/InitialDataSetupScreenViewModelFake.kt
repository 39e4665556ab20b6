/*
 * Implements both screen interfaces with fixed data so the preview can render: a constant loading
 * state at 50 of 150, with clicks doing nothing.
 */
package app.android.cloaked.features.datasetup

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.MutableStateFlow

class InitialDataSetupScreenViewModelFake :
    InitialDataSetupScreenActions,
    InitialDataSetupScreenState {
    /**
     * Never updated, so progress stays at 50/150, about 0.33, while INITIALIZING.
     */
    private val loadingState =
        MutableStateFlow(
            DataLoadingUiState(
                status = InitialUserDataStatus.INITIALIZING,
                totalCount = 150,
                downloadedCount = 50,
                showError = false,
            ),
        )

    // Created but never read
    private val flagState = MutableStateFlow(false)

    override val dataLoadingState: StateFlow<DataLoadingUiState>
        get() = loadingState

    override fun onRetryClicked() {
        // No-op in fake
    }

    override fun onContinueClicked() {
        // No-op in fake
    }
}
