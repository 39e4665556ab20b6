/*
 * Backs the screen that edits or adds a date custom field on an identity. The label and date
 * inputs live in SavedStateHandle and are combined with a saving flag into a single UI state.
 * Saving sends either a full updated field or just a label and date to the repository, depending
 * on whether an initial field was passed in. Navigation events from the handler become exit
 * confirmation sheets, and the confirm and cancel callbacks route back through that handler.
 */
package app.android.cloaked.features.identity.detail.customfields.edit.date

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.analytics.events.IdentityCustomFieldEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.common.DefaultDateTimeProvider
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.domain.entities.IdentityCustomField
import app.android.cloaked.domain.entities.IdentityCustomFieldType
import app.android.cloaked.features.design.components.ExitConfirmationBottomSheet
import app.android.cloaked.features.design.components.ExitConfirmationDelegate
import app.android.cloaked.features.identity.detail.customfields.edit.EditCustomFieldNavigationHandler
import app.android.cloaked.features.identity.detail.customfields.edit.typeLabelResId
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.identity.customfields.DefaultIdentityCustomFieldRepository
import app.android.cloaked.repository.identity.customfields.IdentityCustomFieldRepository
import app.android.cloaked.utils.coroutines.UiEventsFlow
import app.android.cloaked.utils.ui.DefaultResourceProvider
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class EditCustomDateFieldViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val navigator: Navigator,
    identityCustomFieldRepository: DefaultIdentityCustomFieldRepository,
    private val navigationHandler: EditCustomFieldNavigationHandler,
    analyticsManager: AnalyticsManager,
    dateTimeProvider: DefaultDateTimeProvider,
    resourceProvider: DefaultResourceProvider,
) : ViewModel(), ExitConfirmationDelegate {

    private val identityCustomFieldRepository: IdentityCustomFieldRepository = identityCustomFieldRepository

    /**
     * checkNotNull throws IllegalStateException if no identity id was passed, so the ViewModel
     * cannot be built without one.
     */
    private val identityId: Long = checkNotNull(savedStateHandle.get<Long>("identity_id"))

    private val initialField: IdentityCustomField.Date? =
        savedStateHandle["custom_field_initial_data"]
    /**
     * With no initial field, the label falls back to the date type's display name, and this value
     * is also the baseline that hasUnsavedChanges compares against.
     */
    private val label: String = initialField?.label
        ?: resourceProvider.getFormattedString(
            IdentityCustomFieldType.Date.typeLabelResId()
        )
    private val initialDate: LocalDate? = initialField?.value
    val hasInitialField: Boolean = initialField != null

    // Each navigation event becomes an exit confirmation sheet built from the current save-button state.
    val exitConfirmationFlow = navigationHandler.events.map {
        // uiState is declared below, but map runs its lambda only on collection, which happens
        // after construction.
        ExitConfirmationBottomSheet(uiState.value.isSaveButtonEnabled)
    }

    val errorEvents = UiEventsFlow<RequestError>()

    private val labelState = savedStateHandle.getStateFlow("label_input", label)
    /**
     * Without an initial date this defaults to today, so for a new field the date differs from the
     * null initialDate and hasUnsavedChanges is true before any edit.
     */
    private val dateState =
        savedStateHandle.getStateFlow("selected_date", initialDate ?: dateTimeProvider.getToday())
    private val savingState = MutableStateFlow(false)

    /**
     * Writing to the same key backs labelState, so the new value flows into uiState and survives
     * process recreation.
     */
    fun onLabelInputChanged(label: String) {
        savedStateHandle["label_input"] = label
    }

    fun onSelectedDateChanged(date: LocalDate) {
        savedStateHandle["selected_date"] = date
    }

    /**
     * Started eagerly so uiState.value is current whenever onSaveClicked or the exit sheet reads
     * it. Saving is enabled whenever the label is non-empty.
     */
    val uiState: StateFlow<EditCustomDateFieldUiState> = combine(
        labelState,
        dateState,
        savingState,
    ) { labelInput, selectedDate, isSaving ->
        EditCustomDateFieldUiState(
            labelInput = labelInput,
            selectedDate = selectedDate,
            isSaveButtonEnabled = labelInput.isNotEmpty(),
            isSaveInProgress = isSaving,
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        EditCustomDateFieldUiState(
            labelInput = "",
            selectedDate = initialDate ?: dateTimeProvider.getToday(),
            isSaveButtonEnabled = false,
            isSaveInProgress = false,
        )
    )

    init {
        analyticsManager.track(IdentityCustomFieldEvent.EditCustomFieldDate)
    }

    /**
     * The handler receives whether there is anything to save and decides the next step.
     */
    override fun confirmExit() {
        navigationHandler.onSaveRequested(hasUnsavedChanges())
    }

    fun hasUnsavedChanges(): Boolean {
        // A new field starts with the type name as its label input, so the label counts as changed
        // only after the user edits it.
        val labelChanged = !labelState.value.equals(label)
        val dateChanged = dateState.value != initialDate
        return labelChanged || dateChanged
    }

    fun onSaveClicked() {
        // With nothing changed, the screen closes without touching the repository.
        if (!hasUnsavedChanges()) {
            navigator.navigateBack(null)
            return
        }
        val state = uiState.value
        // Blocks an empty label and repeated taps while a save is still running.
        if (!state.isSaveButtonEnabled || state.isSaveInProgress) return
        viewModelScope.launch {
            savingState.value = true
            val selectedLabel = labelState.value
            val selectedDate = dateState.value
            // An existing field keeps its id and sensitivity, and only the label and date are
            // replaced.
            val updatedField = initialField?.let { currentField ->
                IdentityCustomField.Date(
                    value = selectedDate,
                    id = currentField.id,
                    isSensitive = currentField.isSensitive,
                    label = selectedLabel,
                )
            }
            val result = if (updatedField != null) {
                identityCustomFieldRepository.updateCustomField(
                    identityId = identityId,
                    customField = updatedField,
                )
            } else {
                identityCustomFieldRepository.updateDateField(
                    identityId = identityId,
                    label = selectedLabel,
                    value = selectedDate,
                )
            }
            // The flag is cleared before handling the result, so the button is re-enabled on both
            // success and failure.
            savingState.value = false
            // On failure the throwable is converted to a RequestError and emitted for the UI to
            // show.
            result.onSuccess {
                navigationHandler.finishEditing()
            }.onFailure { throwable ->
                errorEvents.emit(RequestError.toRequestError(throwable))
            }
        }
    }

    override fun cancelExit() {
        // Cancelling leaves directly through the handler's navigator rather than through
        // finishEditing.
        navigationHandler.navigator.navigateBack(null)
    }

    override fun getBottomSheet(): Flow<ExitConfirmationBottomSheet> = exitConfirmationFlow
}
