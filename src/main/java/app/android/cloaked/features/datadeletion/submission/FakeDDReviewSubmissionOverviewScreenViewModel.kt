/*
 * Implements both screen interfaces with no-op actions and a default UI state, so it needs no
 * Navigator or repository.
 */
package app.android.cloaked.features.datadeletion.submission

import kotlinx.coroutines.flow.MutableStateFlow

class FakeDDReviewSubmissionOverviewScreenViewModel :
    DDReviewSubmissionActions, DDReviewSubmissionStates {
    override val uiState = MutableStateFlow(DDReviewSubmissionUiState())

    override fun openPrivacyPolicy() = Unit

    override fun openReviewForm() = Unit

    override fun openPaywall() = Unit
}
