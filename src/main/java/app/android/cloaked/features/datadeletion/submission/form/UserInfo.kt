/*
 * Groups six text fields, each an InputUiState carrying its own validation, with a chosen State
 * and Country into one immutable form value.
 */
package app.android.cloaked.features.datadeletion.submission.form

import app.android.cloaked.features.profile.address.inputform.Country
import app.android.cloaked.features.profile.address.inputform.State

data class UserInfo(
    val firstName: InputUiState,
    val lastName: InputUiState,
    val age: InputUiState,
    val email: InputUiState,
    val phoneNumber: InputUiState,
    val cityName: InputUiState,
    val state: State,
    val country: Country,
) {
    companion object {
        /**
         * Blank starting form: every text field is InputUiState.EMPTY, whose blank value makes
         * isValid false, so no text field counts as filled in.
         */
        val EMPTY =
            UserInfo(
                firstName = InputUiState.EMPTY,
                lastName = InputUiState.EMPTY,
                age = InputUiState.EMPTY,
                email = InputUiState.EMPTY,
                phoneNumber = InputUiState.EMPTY,
                cityName = InputUiState.EMPTY,
                state = State.EMPTY,
                country = Country.EMPTY,
            )
    }
}
