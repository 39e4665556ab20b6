package app.android.cloaked.features.identity.detail.customfields.edit.text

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
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class EditCustomTextFieldViewModel @Inject constructor(
    val savedStateHandle: SavedStateHandle,
    val navigator: Navigator,
    identityCustomFieldRepository: DefaultIdentityCustomFieldRepository,
    private val navigationHandler: EditCustomFieldNavigationHandler,
    analyticsManager: AnalyticsManager,
    resourceProvider: DefaultResourceProvider,
) : ViewModel(), ExitConfirmationDelegate {

    val identityCustomFieldRepository: IdentityCustomFieldRepository = identityCustomFieldRepository

    /**
     * A missing identity id or field type in the saved state throws at construction rather than
     * producing a half-initialised screen.
     */
    private val identityId = checkNotNull(savedStateHandle.get<Long>("identity_id"))
    val fieldType =
        checkNotNull(savedStateHandle.get<IdentityCustomFieldType>("custom_field_type"))
    private val initialField = savedStateHandle.get<IdentityCustomField?>(
        "custom_field_initial_data"
    )

    /**
     * With no initial field, the label defaults to the localized name of the field type.
     */
    private val label = initialField?.label ?: resourceProvider.getFormattedString(fieldType.typeLabelResId())
    /**
     * Only the four text-like field kinds carry a value here. With no initial field, or any other
     * kind, editing starts from an empty string.
     */
    private val content = when (initialField) {
        is IdentityCustomField.AuthKey -> initialField.value
        is IdentityCustomField.BankInformation -> initialField.value
        is IdentityCustomField.Identification -> initialField.value
        is IdentityCustomField.Text -> initialField.value
        else -> null
    } ?: ""
    private val isSensitive = initialField?.isSensitive ?: false
    val hasInitialField = initialField != null

    private val exitConfirmationSheets = navigationHandler.events.map {
        ExitConfirmationBottomSheet(canSave = uiState.value.isValid)
    }

    val errors = UiEventsFlow<RequestError>()

    /**
     * These keys persist through process recreation. The initial label, content and sensitivity
     * apply only when a key is not yet stored, so restored edits win over the initial field.
     */
    private val labelInput = savedStateHandle.getStateFlow("label_input", label)
    private val contentInput = savedStateHandle.getStateFlow("content_input", content)
    private val sensitiveInput = savedStateHandle.getStateFlow("is_sensitive", isSensitive)
    private val isSaveInProgress = MutableStateFlow(false)

    /**
     * Sharing starts eagerly, so the state flow begins collecting at construction. Until the
     * combine's first emission, it holds an all-blank placeholder, not the saved or initial
     * values.
     */
    val uiState = combine(
        labelInput,
        contentInput,
        sensitiveInput,
        isSaveInProgress
    ) { labelInput, contentInput, sensitiveInput, isLoading ->
        EditCustomTextFieldUiState(
            labelInput = labelInput,
            contentInput = contentInput,
            isSensitive = sensitiveInput,
            isSaveInProgress = isLoading,
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        EditCustomTextFieldUiState("", "", false, false)
    )

    /**
     * Edits are compared with the starting values, not the stored inputs. For a new field, that
     * means the type's default label, empty content and not sensitive.
     */
    fun hasChanges(): Boolean {
        return labelInput.value != label ||
                contentInput.value != content ||
                sensitiveInput.value != isSensitive
    }

    fun onSaveClicked() {
        // With nothing edited, the screen closes without touching the repository, even if the
        // inputs are invalid.
        if (!hasChanges()) {
            navigator.navigateBack(null)
            return
        }

        // Checking the in-progress flag stops a repeated tap from launching a second save while
        // one is running.
        if (uiState.value.isValid && !uiState.value.isSaveInProgress) {
            viewModelScope.launch {
                isSaveInProgress.value = true

                // Text-like fields are updated in place; any other initial field is saved as a new one.
                val result = when (initialField) {
                    is IdentityCustomField.AuthKey -> initialField.copy(
                        value = contentInput.value,
                        isSensitive = sensitiveInput.value,
                        label = labelInput.value,
                    )
                    is IdentityCustomField.BankInformation -> initialField.copy(
                        value = contentInput.value,
                        isSensitive = sensitiveInput.value,
                        label = labelInput.value,
                    )
                    is IdentityCustomField.Identification -> initialField.copy(
                        value = contentInput.value,
                        isSensitive = sensitiveInput.value,
                        label = labelInput.value,
                    )
                    is IdentityCustomField.Text -> initialField.copy(
                        value = contentInput.value,
                        isSensitive = sensitiveInput.value,
                        label = labelInput.value,
                    )
                    else -> null
                }.let {
                    // A copied text-like field keeps its identity and is updated. Otherwise a new
                    // field of the navigation type is added with the current inputs.
                    if (it != null) {
                        identityCustomFieldRepository.updateCustomField(identityId, it)
                    } else {
                        identityCustomFieldRepository.addCustomField(
                            identityId = identityId,
                            fieldType = fieldType,
                            label = labelInput.value,
                            value = contentInput.value,
                            sensitive = sensitiveInput.value,
                        )
                    }
                }

                // The flag is cleared before the result is handled, so a failed save re-enables
                // saving while the error is shown.
                isSaveInProgress.value = false

                result.fold(
                    onSuccess = { navigationHandler.finishEditing() },
                    onFailure = { errors.emit(RequestError.toRequestError(it)) }
                )
            }
        }
    }

    /**
     * The navigation handler receives whether anything was edited and decides what to do with it.
     */
    override fun confirmExit() {
        navigationHandler.onSaveRequested(isEditValid = hasChanges())
    }

    override fun cancelExit() {
        navigationHandler.navigator.navigateBack(null)
    }

    /**
     * This runs once per ViewModel, so restoring the screen from saved state in the same ViewModel
     * does not track again. TotpAuth and RecoveryKey share one event, and unlisted types track
     * nothing.
     */
    init {
        when (fieldType) {
            IdentityCustomFieldType.TotpSecret, IdentityCustomFieldType.TotpURL -> analyticsManager.track(
                IdentityCustomFieldEvent.EditCustomFieldTextForTotp
            )

            IdentityCustomFieldType.Text -> analyticsManager.track(IdentityCustomFieldEvent.EditCustomFieldText)
            IdentityCustomFieldType.Identification -> analyticsManager.track(IdentityCustomFieldEvent.EditCustomFieldTextForIdentification)
            IdentityCustomFieldType.AuthKey -> analyticsManager.track(IdentityCustomFieldEvent.EditCustomFieldTextForAuth)
            IdentityCustomFieldType.BankInformation -> analyticsManager.track(IdentityCustomFieldEvent.EditCustomFieldTextForBankInfo)
            else -> Unit
        }
    }

    override fun getBottomSheet(): Flow<ExitConfirmationBottomSheet> = exitConfirmationSheets
}
