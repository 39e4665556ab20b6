package app.android.cloaked.features.datadeletion.submission.form

/**
 * Which part of the review form is shown: the input fields, or the final submission view.
 */
enum class DDReviewFormType {
    Input,
    Submission,
}
