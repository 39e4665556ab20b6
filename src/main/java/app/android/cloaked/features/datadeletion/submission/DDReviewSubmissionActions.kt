/*
 * Declares the three actions that a review submission overview implementation must provide.
 */
package app.android.cloaked.features.datadeletion.submission

public interface DDReviewSubmissionActions {
    public fun openPrivacyPolicy()

    public fun openReviewForm()

    public fun openPaywall()
}
