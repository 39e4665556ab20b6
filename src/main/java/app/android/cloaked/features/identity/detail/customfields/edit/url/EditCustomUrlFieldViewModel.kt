package app.android.cloaked.features.identity.detail.customfields.edit.url

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.analytics.events.IdentityCustomFieldEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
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
import app.android.cloaked.utils.ui.ext.ensureHttps
import app.android.cloaked.utils.validator.DefaultUrlValidator
import app.android.cloaked.utils.validator.UrlValidator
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

private const val KEY_LABEL_INPUT = "label_input"
private const val KEY_CONTENT_INPUT = "content_input"

@HiltViewModel
class EditCustomUrlFieldViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val navigator: Navigator,
    identityCustomFieldRepository: DefaultIdentityCustomFieldRepository,
    urlValidator: DefaultUrlValidator,
    private val navigationHandler: EditCustomFieldNavigationHandler,
    analyticsManager: AnalyticsManager,
    resourceProvider: DefaultResourceProvider,
) :
    ViewModel(), ExitConfirmationDelegate {
    private val identityCustomFieldRepository: IdentityCustomFieldRepository = identityCustomFieldRepository
    private val urlValidator: UrlValidator = urlValidator

    /**
     * The id may arrive as any Number type; a missing id fails at construction time.
     */
    private val identityId = checkNotNull(savedStateHandle.get<Number>("identity_id"))
            .toLong()

    private val initialData = savedStateHandle
        .get<IdentityCustomField.Url>("custom_field_initial_data")

    /**
     * A new field starts with the type's default label, so an untouched label counts as unchanged.
     */
    private val initialLabel = initialData?.label
        ?: resourceProvider.getFormattedString(IdentityCustomFieldType.Url.typeLabelResId())
    private val initialContent = initialData?.value.orEmpty()
    val isEditing = initialData != null

    /**
     * Each navigation event is mapped to a sheet using the current save-enabled state, read at
     * emission time rather than captured once.
     */
    val exitConfirmationFlow: Flow<ExitConfirmationBottomSheet> =
        navigationHandler.events.map { ExitConfirmationBottomSheet(uiState.value.isSaveButtonEnabled) }

    val errors: UiEventsFlow<RequestError> = UiEventsFlow()
    /**
     * The inputs live in SavedStateHandle, so edits survive process death and are restored instead
     * of falling back to the initial values.
     */
    private val labelInput: StateFlow<String> =
        savedStateHandle.getStateFlow(
            key = KEY_LABEL_INPUT,
            initialValue = initialLabel,
        )

    private val contentInput: StateFlow<String> =
        savedStateHandle.getStateFlow(
            key = KEY_CONTENT_INPUT,
            initialValue = initialContent,
        )

    private val isSaving: MutableStateFlow<Boolean> = MutableStateFlow(value = false)

    /**
     * Save is enabled only by URL validity of the content; the label is not checked, so an empty
     * label can be saved.
     */
    val uiState =
        combine(
            labelInput,
            contentInput,
            isSaving,
        ) { label: String, content: String, isSaving: Boolean ->
            EditCustomUrlFieldUiState(
                labelInput = label,
                contentInput = content,
                isSaveButtonEnabled = urlValidator.validate(content),
                isSaveInProgress = isSaving,
            )
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue =
                EditCustomUrlFieldUiState(
                    labelInput = "",
                    contentInput = "",
                    isSaveButtonEnabled = false,
                    isSaveInProgress = false,
                ),
        )

    init {
        analyticsManager.track(IdentityCustomFieldEvent.EditCustomFieldURL)
    }

    override fun confirmExit() {
        navigationHandler.onSaveRequested(hasUnsavedChanges())
    }

    /**
     * Compares against the starting values, so typing and then reverting counts as no change.
     */
    private fun hasUnsavedChanges() =
        labelInput.value != initialLabel || contentInput.value != initialContent


    fun onSaveClicked() {
        // With nothing changed, saving just leaves the screen, even if the URL would fail
        // validation, so no request is sent.
        if (!hasUnsavedChanges()) {
            navigator.back(null)
            return
        }
        // Both checks are needed: the button state alone would let a second tap start a duplicate
        // save while the first request is still in flight.
        if (!uiState.value.isSaveButtonEnabled || uiState.value.isSaveInProgress) return
        viewModelScope
            .launch {
                isSaving.value = true
                // With initial data the existing field is updated, keeping its id and sensitive
                // flag; without it a new field is added with sensitive set to false.
                val result =
                    initialData?.let { initialData ->
                        identityCustomFieldRepository.updateCustomField(
                            identityId = identityId,
                            customField =
                                IdentityCustomField.Url(
                                    value = contentInput.value.ensureHttps(),
                                    id = initialData.id,
                                    isSensitive = initialData.isSensitive,
                                    label = labelInput.value,
                                ),
                        )
                    } ?: identityCustomFieldRepository.addCustomField(
                        identityId = identityId,
                        fieldType = IdentityCustomFieldType.Url,
                        label = labelInput.value,
                        value = contentInput.value.ensureHttps(),
                        sensitive = false,
                    )
                // The flag is cleared before the result is handled, so a failed save re-enables
                // saving after the error is emitted.
                isSaving.value = false
                result.fold(
                    onSuccess = { navigationHandler.finishEditing() },
                    onFailure = { errors.emit(RequestError.toRequestError(it)) }
                )
            }
    }

    override fun cancelExit() {
        navigationHandler.navigator.back(null)
    }

    override fun getBottomSheet(): Flow<ExitConfirmationBottomSheet> = exitConfirmationFlow
}
