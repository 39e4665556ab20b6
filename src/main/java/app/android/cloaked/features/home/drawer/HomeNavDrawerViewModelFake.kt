/*
 * Implements HomeNavDrawerInterface with fixed private sample state: "test user", 44 percent
 * progress, deletion requests present and the checklist shown.
 */
package app.android.cloaked.features.home.drawer

import kotlinx.coroutines.flow.MutableStateFlow

class HomeNavDrawerViewModelFake : HomeNavDrawerInterface {
    private val uiState =
        MutableStateFlow(
            HomeNavDrawerUiState(
                username = "test user",
                hasDataDeletionRequests = true,
                checklistProgress = 44,
                shouldShowChecklist = true,
            ),
        )
}
