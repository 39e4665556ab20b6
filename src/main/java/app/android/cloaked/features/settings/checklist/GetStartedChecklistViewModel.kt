/*
 * Drives the get-started checklist screen. One loader from the fetch use case feeds the sections,
 * all-completed and loading flows, all collected eagerly in viewModelScope, while loading errors
 * are forwarded to uiErrorEvents. The open section detail is stored by position in
 * SavedStateHandle, so it survives state restoration. Enter first closes an open detail and only
 * then leaves the screen.
 */
package app.android.cloaked.features.settings.checklist

import androidx.lifecycle.SavedStateHandle
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.datasource.network.base.Resource
import app.android.cloaked.datasource.network.base.onLoadingError
import app.android.cloaked.domain.entities.ChecklistTaskCompletionState
import app.android.cloaked.features.settings.checklist.usecase.FetchGetStartedChecklistUseCase
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.utils.coroutines.UiEventsFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class GetStartedChecklistViewModel @Inject constructor(
    fetchGetStartedChecklistUseCase: FetchGetStartedChecklistUseCase,
    private val navigator: Navigator,
    private val savedStateHandle: SavedStateHandle
) : ViewModel(), GetStartedChecklistActions {
    val checklistLoader = fetchGetStartedChecklistUseCase.fetch(viewModelScope)
    val uiErrorEvents = UiEventsFlow<RequestError>()

    /**
     * Each section is wrapped with its list index as its position, which is the value
     * onSectionSelected stores. A resource with no data, such as while loading, maps to an empty
     * list.
     */
    val sections = checklistLoader.data
        .onLoadingError { uiErrorEvents.emit(it) }
        .map { resource ->
            resource.data?.sections?.mapIndexed { index, section ->
                GetStartedChecklistSectionUiModel(section, index)
            } ?: emptyList()
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    val sectionDetailToShow = savedStateHandle.getStateFlow<Int?>(
        key = SAVED_STATE_KEY_DETAIL_TO_SHOW,
        initialValue = null
    )
    /**
     * A task counts as done in any completion state other than None. This flow starts as false
     * until the sections arrive.
     */
    val allTasksCompleted = sections.map {
        it.all { section ->
            section.tasks.all { task -> task.completionState != ChecklistTaskCompletionState.None }
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * This is true only while the latest resource from the loader is Loading.
     */
    val isLoading = checklistLoader.data
        .map { it is Resource.Loading }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Reloads the checklist every time the screen appears, inside a coroutine so that the refresh
     * does not block the caller.
     */
    fun onScreenAppeared() {
        viewModelScope.launch {
            checklistLoader.refresh()
        }
    }

    fun onRetryRefreshClicked() {
        viewModelScope.launch {
            checklistLoader.refresh()
        }
    }

    override fun onSectionSelected(sectionUiModel: GetStartedChecklistSectionUiModel) {
        // Writing the position here also updates sectionDetailToShow, because that flow reads the
        // same key.
        savedStateHandle[SAVED_STATE_KEY_DETAIL_TO_SHOW] = sectionUiModel.position
    }

    override fun onEnterClicked() {
        // if a detail is being shown, "enter" should just navigate back from the detail instead of
        // popping the whole screen
        if (sectionDetailToShow.value != null) {
            savedStateHandle[SAVED_STATE_KEY_DETAIL_TO_SHOW] = null
        } else {
            navigator.navigateBack()
        }
    }

    override fun onClose() {
        // Closing goes on to the rewards screen instead of popping back.
        navigator.navigate(Destination.GetStartedChecklistRewards)
    }
}

/** Argument is the position of the section to display */
private const val SAVED_STATE_KEY_DETAIL_TO_SHOW = "section_detail_to_show"
