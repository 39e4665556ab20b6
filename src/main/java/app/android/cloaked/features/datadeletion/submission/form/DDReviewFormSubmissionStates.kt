/*
 * Exposes the form's state to observers as a read-only StateFlow.
 */
package app.android.cloaked.features.datadeletion.submission.form

import kotlinx.coroutines.flow.StateFlow

interface DDReviewFormSubmissionStates {
    val uiState: StateFlow<DDReviewFormSubmissionUiState>
}
