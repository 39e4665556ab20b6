package app.android.cloaked.features.profile.home

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The interface defines the UI state for the profile overview screen.
 */
interface ManageProfileViewModelStates {
    /**
     * Represents the ui state as a [MutableStateFlow] of [ProfileOverviewUiStates].
     */
   val uiState: MutableStateFlow<ProfileOverviewUiStates>
}
