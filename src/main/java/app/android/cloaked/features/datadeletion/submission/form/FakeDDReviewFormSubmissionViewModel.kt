/*
 * Implements both form interfaces with a state fixed at INITIAL and actions that do nothing. A
 * form can therefore be driven without the saved state, navigator and repository the real view
 * model needs.
 */
package app.android.cloaked.features.datadeletion.submission.form

import app.android.cloaked.domain.entities.UserCountry
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class FakeDDReviewFormSubmissionViewModel : DDReviewFormSubmissionActions,
    DDReviewFormSubmissionStates {
    override val uiState: StateFlow<DDReviewFormSubmissionUiState>
        get() = state

    private val state = MutableStateFlow(
        DDReviewFormSubmissionUiState.INITIAL
    )

    private val countryFlow = MutableStateFlow(UserCountry.USA)

    /**
     * Edits are discarded, so uiState keeps emitting INITIAL and complete stays as INITIAL
     * computed it.
     */
    override fun onFirstNameChanged(newInput: String) {

    }

    override fun onLastNameChanged(newInput: String) {

    }

    override fun onAgeChanged(newInput: String) {

    }

    override fun onEmailChanged(newInput: String) {

    }

    override fun onPhoneNumberChanged(newInput: String) {

    }

    override fun onStreetChanged(newInput: String) {

    }

    /**
     * Picker and agreement requests emit nothing, since this class has no bottom sheet events.
     */
    override fun openCountryPicker() {

    }

    override fun openStatePicker() {

    }

    override fun openAgreement() {

    }
}
