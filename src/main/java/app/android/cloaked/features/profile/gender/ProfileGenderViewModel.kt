/*
 * Holds the gender picked on the profile screen. It reads the starting gender from saved state,
 * tracks an analytics event, and turns each setGender call into a new GenderSelectionUiState.
 */
package app.android.cloaked.features.profile.gender

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow

import app.android.cloaked.analytics.events.SettingsEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.domain.entities.UserStoreAutofill
import app.android.cloaked.features.profile.ProfileAutoFillUiState
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.utils.constants.Gender

@HiltViewModel
class ProfileGenderViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    analyticsManager: AnalyticsManager,
    val navigator: Navigator
) : ViewModel(), ProfileGenderViewModelActions, ProfileGenderViewModelStates {

    val autoFillState: MutableStateFlow<ProfileAutoFillUiState>

    val genderSelectionState: MutableStateFlow<GenderSelectionUiState>

    init {
        // Tracked once for each view model instance.
        analyticsManager.track(event = SettingsEvent.ProfileGenderScreen)
        // If the "selected_gender" argument is missing, this throws IllegalStateException.
        val gender = checkNotNull(savedStateHandle.get<Gender>("selected_gender"))
        // Starts with sample autofill data until the screen pushes real values.
        autoFillState = MutableStateFlow(ProfileAutoFillUiState(UserStoreAutofill.sample))
        genderSelectionState = MutableStateFlow(gender.toUiState())
    }

    override fun setGender(newValue: Gender) {
        // Replaces the whole state, so earlier flags are cleared.
        genderSelectionState.value = newValue.toUiState()
    }

}
