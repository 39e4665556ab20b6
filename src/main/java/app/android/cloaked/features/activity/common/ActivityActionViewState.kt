package app.android.cloaked.features.activity.common

import kotlinx.coroutines.flow.StateFlow

interface ActivityActionViewState {

    /**
     * Null until the activities state is available.
     */
    val activitiesUiState: StateFlow<ActivitiesUiState?>
}
