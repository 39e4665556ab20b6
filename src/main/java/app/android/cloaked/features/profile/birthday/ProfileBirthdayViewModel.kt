/*
 * Holds the date-of-birth screen's state and logs a view event when created. The birth date flow
 * starts at today's date and only changes through setBirthDate. The UI state starts from sample
 * autofill data.
 */
package app.android.cloaked.features.profile.birthday

import kotlinx.coroutines.flow.MutableStateFlow
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.update

import androidx.lifecycle.ViewModel

import app.android.cloaked.analytics.events.SettingsEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.domain.entities.UserStoreAutofill
import app.android.cloaked.features.profile.ProfileAutoFillUiState
import app.android.cloaked.navigation.Navigator

import java.time.LocalDate

@HiltViewModel
class ProfileBirthdayViewModel @Inject constructor(
    analyticsManager: AnalyticsManager,
    val navigator: Navigator
) :
    ViewModel(), ProfileBirthdayViewModelStates, ProfileBirthdayViewModelActions {

    /**
     * Tracking sits in init, so it fires once per ViewModel instance, not on every screen draw.
     */
    init {
        analyticsManager.track(SettingsEvent.ProfileDOBScreen)
    }

    val uiState = MutableStateFlow(ProfileAutoFillUiState(UserStoreAutofill.sample))
    /**
     * LocalDate.now() reads the system clock in the default time zone.
     */
    val birthDate = MutableStateFlow(LocalDate.now())

    override fun setBirthDate(newValue: LocalDate) {
        // The lambda ignores the old value, so this just replaces the date. StateFlow emits
        // nothing when the date is equal.
        birthDate.update { newValue }
    }
}
