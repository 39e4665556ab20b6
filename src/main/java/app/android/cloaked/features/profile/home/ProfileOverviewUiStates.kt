package app.android.cloaked.features.profile.home

import app.android.cloaked.domain.entities.UserStoreAutofill
import app.android.cloaked.features.profile.ProfileAutoFillUiState

/**
 * The class defines the UI state for the profile overview screen.
 * @property autoFillUiState The state for auto-filling user profile information.
 */
data class ProfileOverviewUiStates(
    val autoFillUiState: ProfileAutoFillUiState
) {
    /**Defines default states for [ProfileOverviewUiStates].*/
    companion object {
        /**Represents the default state for [ProfileOverviewUiStates].*/
        val defaultState = ProfileOverviewUiStates(
            autoFillUiState = ProfileAutoFillUiState(UserStoreAutofill.empty)
        )
    }
}
