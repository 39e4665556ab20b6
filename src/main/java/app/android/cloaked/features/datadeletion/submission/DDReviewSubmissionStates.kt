/*
 * Exposes the overview screen's UI state as a read-only StateFlow.
 */
package app.android.cloaked.features.datadeletion.submission

import kotlinx.coroutines.flow.StateFlow

public interface DDReviewSubmissionStates {
    public val uiState: StateFlow<DDReviewSubmissionUiState>
}
