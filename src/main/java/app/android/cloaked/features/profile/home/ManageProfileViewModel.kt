package app.android.cloaked.features.profile.home

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.android.cloaked.analytics.events.SettingsEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.Navigator
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A ViewModel class that manages the state and actions of the ProfileOverviewScreen.
 * Implements the ManageProfileViewModelStates and ManageProfileViewModelActions interfaces.
 */
@HiltViewModel
class ManageProfileViewModel @Inject constructor(
    analyticsManager: AnalyticsManager,
    private val navigator: Navigator
) : ViewModel(), ManageProfileViewModelActions, ManageProfileViewModelStates {

    /**
     * Runs once per ViewModel instance, so the event is tracked when the instance is created
     * rather than on every redraw of the screen.
     */
    init {
       analyticsManager.track(SettingsEvent.ProfileScreen)
    }

    /**
     * Public and mutable, so any holder can replace the state, which otherwise starts from the
     * empty autofill record.
     */
    override val uiState = MutableStateFlow(ProfileOverviewUiStates.defaultState)

    /**
     * Navigates to the [Destination.ProfileNameScreen] using the [navigator].
     */
    override fun onNameClick() {
        navigator.navigate(Destination.ProfileNameScreen)
    }

    /**
     * Navigates to the [Destination.GenderSelectionScreen] with the current gender selected.
     * */
    override fun onGenderClick() {
        // Reads the gender at click time, so the selection screen opens with whatever state is
        // current then.
        navigator.navigate(
            Destination.GenderSelectionScreen(
                gender = uiState.value.autoFillUiState.gender
            )
        )
    }

    /**
     * Navigates to the [Destination.ProfileBirthdayScreen].
     * */
    override fun onBirthdayClick() {
        navigator.navigate(
            Destination.ProfileBirthdayScreen
        )
    }

    /**
     * Navigates to the [Destination.ProfileAddressScreen].
     * */
    override fun onAddressClick() {
        navigator.navigate(
            Destination.ProfileAddressScreen
        )
    }

    fun onBack() {
        navigator.goBack()
    }

}
