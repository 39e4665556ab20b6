/*
 * Read-only StateFlow of loading state; collectors always receive its current value.
 */
package app.android.cloaked.features.datasetup

import kotlinx.coroutines.flow.StateFlow

interface InitialDataSetupScreenState {
    val dataLoadingState: StateFlow<DataLoadingUiState>
}
