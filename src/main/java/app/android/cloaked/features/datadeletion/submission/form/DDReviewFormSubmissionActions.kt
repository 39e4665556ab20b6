/*
 * Declares the form's user-driven callbacks: edits to each field, and requests to open the
 * agreement, country picker and state picker sheets.
 */
package app.android.cloaked.features.datadeletion.submission.form

interface DDReviewFormSubmissionActions {
    fun openAgreement()
    fun onLastNameChanged(newInput: String)
    fun onFirstNameChanged(newInput: String)
    fun onAgeChanged(newInput: String)
    fun onEmailChanged(newInput: String)
    fun onPhoneNumberChanged(newInput: String)
    fun onStreetChanged(newInput: String)
    fun openCountryPicker()
    fun openStatePicker()
}
