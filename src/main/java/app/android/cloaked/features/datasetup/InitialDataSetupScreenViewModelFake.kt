package app.android.cloaked.features.datasetup

import Ed.l0_2
import Ed.n0_2

class InitialDataSetupScreenViewModelFake :
    InitialDataSetupScreenActions,
    InitialDataSetupScreenState {
    /**
     * Fixed mid-download state, 50 of 150, so previews render a partial progress bar.
     */
    private val loadingState =
        n0_2.a(
            DataLoadingUiState(
                status = InitialUserDataStatus.INITIALIZING,
                totalCount = 150,
                downloadedCount = 50,
                showError = false,
            ),
        )

    // Created but never read
    private val flagState = n0_2.a(false)

    override val dataLoadingState: l0_2<DataLoadingUiState>
        get() = loadingState

    override fun onRetryClicked() {
        // No-op in fake
    }

    override fun onContinueClicked() {
        // No-op in fake
    }
}
