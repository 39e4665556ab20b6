/*
 * Exposes one checklist section for the detail screen and handles taps on its tasks. The section
 * follows both the stored checklist and sectionIndex, so it updates when either changes.
 * Call-to-action taps become navigation. Skip toggles go to UpdateChecklistTaskSkippedUseCase, and
 * its failures come back through errors.
 */
package app.android.cloaked.features.settings.checklist.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.database.datastore.GetStartedChecklistDataStore
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.domain.entities.ChecklistTaskCompletionState
import app.android.cloaked.features.settings.checklist.GetStartedChecklistSectionUiModel
import app.android.cloaked.features.settings.checklist.GetStartedChecklistTaskDeeplink
import app.android.cloaked.features.settings.checklist.GetStartedChecklistTaskUiModel
import app.android.cloaked.features.settings.checklist.usecase.UpdateChecklistTaskSkippedUseCase
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.ExternalDestination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.utils.coroutines.UiEventsFlow
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * One section of the stored checklist, picked by its position, and the actions on its tasks.
 */
@HiltViewModel
class GetStartedChecklistSectionViewModel @Inject constructor(
    dataStore: GetStartedChecklistDataStore,
    private val updateChecklistTaskSkippedUseCase: UpdateChecklistTaskSkippedUseCase,
    private val navigator: Navigator,
) : ViewModel(), GetStartedChecklistSectionActions {
    /**
     * Null until the screen sets it; section stays null for as long as it is.
     */
    val sectionIndex = MutableStateFlow<Int?>(null)
    /**
     * Failures of the skip toggle arrive here as RequestError values for the screen to show.
     */
    val errors = UiEventsFlow<RequestError>()

    /**
     * Started eagerly with null, so section reads null before the first checklist arrives. An
     * index past the end also gives null; for example, index 3 with three sections.
     */
    val section: StateFlow<GetStartedChecklistSectionUiModel?> =
        combine(dataStore.observeGetStartedChecklist(), sectionIndex) { checklist, index ->
            index?.let { checklist.sections.getOrNull(it) }?.let { GetStartedChecklistSectionUiModel(it, index) }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    override fun onTaskCtaClicked(task: GetStartedChecklistTaskUiModel) {
        // A null deeplink means the task has no link, and the tap does nothing.
        when (val deeplink = task.deeplink) {
            GetStartedChecklistTaskDeeplink.DownloadRecoveryKit -> navigator.navigate(Destination.RecoveryKeyVerifyPassword)
            GetStartedChecklistTaskDeeplink.VerifyPersonalInfo -> navigator.navigate(Destination.AccountSettings)
            is GetStartedChecklistTaskDeeplink.FAQ -> navigator.navigateExternal(ExternalDestination.OpenLink(deeplink.link))
            null -> Unit
        }
    }

    override fun onToggleSkippedStateClicked(task: GetStartedChecklistTaskUiModel) {
        // The row shows skipped and completed alike; the stored state tells them apart.
        val skipped = task.task.completionState != ChecklistTaskCompletionState.Skipped
        // Each tap launches its own update in viewModelScope, so the update is cancelled if the
        // view model is cleared.
        viewModelScope.launch {
            // The use case stores the checklist itself, so section refreshes through the data
            // store flow, not from this result.
            updateChecklistTaskSkippedUseCase.update(task.taskId, skipped).onFailure {
                errors.emit(RequestError.toRequestError(it))
            }
        }
    }
}
