package app.android.cloaked.features.datasetup

import Ed.l0_2

/**
 * Read-only state surface the screen content observes.
 */
interface InitialDataSetupScreenState {
    val dataLoadingState: l0_2<DataLoadingUiState>
}
