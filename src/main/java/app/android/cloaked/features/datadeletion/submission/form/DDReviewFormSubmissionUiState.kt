/*
 * Holds the form's fields and mode as one immutable value, with flags derived from them.
 */
package app.android.cloaked.features.datadeletion.submission.form

data class DDReviewFormSubmissionUiState(
    val userInfo: UserInfo,
    val type: DDReviewFormType,
) {
    /**
     * Computed in the constructor, so every copy recomputes it. Each text field must pass its own
     * check, and state and country need non-empty names.
     */
    val complete: Boolean = with(userInfo) {
        firstName.isValid && lastName.isValid && age.isValid && email.isValid
                && phoneNumber.isValid && cityName.isValid && state.name.isNotEmpty()
                && country.name.isNotEmpty()
    }

    val isInput = type == DDReviewFormType.Input

    companion object {
        /**
         * Empty user info in Input mode; the fake view model starts from this.
         */
        val INITIAL = DDReviewFormSubmissionUiState(
            userInfo = UserInfo.EMPTY,
            type = DDReviewFormType.Input,
        )
    }
}
