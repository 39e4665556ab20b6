/*
 * Stands in for the profile overview view model: its state always reads as the default overview
 * state, and its four click handlers do nothing.
 */
package app.android.cloaked.features.profile.home

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A no-op implementation of [ManageProfileViewModelActions] and [ManageProfileViewModelStates].
 */
class FakeManageProfileViewModel : ManageProfileViewModelActions, ManageProfileViewModelStates {

    /**
     * Each read builds a new flow holding the default state, so a value set through one read is
     * not seen by the next.
     */
    override val uiState: MutableStateFlow<ProfileOverviewUiStates>
        get() = MutableStateFlow(ProfileOverviewUiStates.defaultState)

    override fun onNameClick() {}
    override fun onGenderClick() {}
    override fun onBirthdayClick() {}
    override fun onAddressClick() {}
}
