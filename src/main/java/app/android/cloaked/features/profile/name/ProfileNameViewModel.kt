/*
 * Holds the state for the name-editing screen. Both name inputs are kept in SavedStateHandle under
 * fixed keys and exposed as StateFlows that start as empty strings. updateFirstName and
 * updateLastName write those keys, and the screen also writes them directly when autofill data
 * arrives. Creating the view model records one analytics event.
 */
package app.android.cloaked.features.profile.name

import androidx.lifecycle.SavedStateHandle
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.ViewModel
import app.android.cloaked.analytics.events.SettingsEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.domain.entities.UserStoreAutofill
import app.android.cloaked.features.profile.ProfileAutoFillUiState
import app.android.cloaked.navigation.Navigator
import kotlinx.coroutines.flow.MutableStateFlow

@HiltViewModel
class ProfileNameViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    analyticsManager: AnalyticsManager,
    val navigator: Navigator
) : ViewModel(), ProfileNameViewModelActions, ProfileNameViewModelStates {

    val savedStateHandle = savedStateHandle
    /**
     * Starts from UserStoreAutofill.sample and is replaced wholesale by the screen; nothing in
     * this class reads it.
     */
    val uiState = MutableStateFlow(ProfileAutoFillUiState(UserStoreAutofill.sample))

    /**
     * getStateFlow emits the value stored under the key, or "" if none, and then every later write
     * to that key.
     */
    val firstNameInput =
        savedStateHandle.getStateFlow(
            "first_name_input_text",
            ""
        )
    val lastNameInput =
        savedStateHandle.getStateFlow(
            "last_name_input_text",
            ""
        )

    init {
        // Runs once per view model instance, not on each recomposition.
        analyticsManager.track(SettingsEvent.ProfileNameScreen)
    }

    /**
     * The key must match the one the screen writes when seeding autofill, since both feed
     * firstNameInput.
     */
    override fun updateFirstName(newValue: String) {
        savedStateHandle["first_name_input_text"] = newValue
    }

    override fun updateLastName(newValue: String) {
        savedStateHandle["last_name_input_text"] = newValue
    }

}
