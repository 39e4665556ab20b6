/*
 * Backs the screen that creates or edits an address custom field on an identity, starting from the
 * SavedStateHandle arguments. The nickname, address and save-progress flows combine into one UI
 * state that decides whether saving is allowed. Saving either updates the existing field or adds a
 * new one through the repository, then finishes editing or emits the error. Unsaved changes are
 * judged by comparing the current input with the initial values.
 */
package app.android.cloaked.features.identity.detail.customfields.edit.address

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.analytics.events.IdentityCustomFieldEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.domain.entities.Address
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
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class EditCustomAddressFieldViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val navigator: Navigator,
    identityCustomFieldRepository: DefaultIdentityCustomFieldRepository,
    private val navigationHandler: EditCustomFieldNavigationHandler,
    analyticsManager: AnalyticsManager,
    resourceProvider: DefaultResourceProvider,
) : ViewModel(), ExitConfirmationDelegate {

    private val identityCustomFieldRepository: IdentityCustomFieldRepository = identityCustomFieldRepository

    /**
     * checkNotNull throws IllegalStateException when the identity id argument is missing.
     */
    private val identityId: Long = checkNotNull(savedStateHandle.get<Long>("identity_id"))

    private val initialFieldData = savedStateHandle.get<IdentityCustomField.Address>(
        "custom_field_initial_data"
    )

    /**
     * Without an existing field, the nickname defaults to the type label, so at first only the
     * address decides whether saving is allowed.
     */
    private val initialNickname = initialFieldData?.label ?: resourceProvider.getFormattedString(
        IdentityCustomFieldType.Address.typeLabelResId()
    )

    /**
     * Baseline that hasUnsavedChanges compares against; Address.EMPTY for a new field.
     */
    val initialAddress = initialFieldData?.value ?: Address.EMPTY

    val hasInitialData = initialFieldData != null

    /**
     * The save-enabled flag is read from uiState when each event arrives, not when the flow is
     * built.
     */
    val exitConfirmationFlow: Flow<ExitConfirmationBottomSheet> = navigationHandler.events.map {
        ExitConfirmationBottomSheet(uiState.value.isSaveButtonEnabled)
    }

    val errors = UiEventsFlow<RequestError>()

    /**
     * Uses the same key that onAddressNicknameInputChanged writes, so typed text survives state
     * restoration; addressState has no such backing.
     */
    private val nicknameState = savedStateHandle.getStateFlow(
        "address_nickname_input",
        initialNickname
    )

    val addressState = MutableStateFlow(initialAddress)

    private val saveInProgressState = MutableStateFlow(false)

    /**
     * Saving needs a non-empty nickname and address.nonEmpty; for example, clearing the nickname
     * disables the button whatever the address holds. The all-empty placeholder shows only until
     * combine first emits.
     */
    val uiState = combine(nicknameState, addressState, saveInProgressState) { nickname, address, isSaveInProgress ->
        EditCustomAddressFieldUiState(
            addressNicknameInput = nickname,
            isSaveButtonEnabled = nickname.isNotEmpty() && address.nonEmpty,
            isSaveInProgress = isSaveInProgress
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, EditCustomAddressFieldUiState("", false, false))

    fun onAddressNicknameInputChanged(input: String) {
        savedStateHandle["address_nickname_input"] = input
    }

    init {
        analyticsManager.track(IdentityCustomFieldEvent.EditCustomFieldAddress.instance)
    }

    override fun confirmExit() = navigationHandler.onSaveRequested(hasUnsavedChanges())

    /**
     * Typing a nickname and then restoring the original text counts as unchanged.
     */
    fun hasUnsavedChanges(): Boolean {
        val nicknameChanged = nicknameState.value != initialNickname
        val addressChanged = addressState.value != initialAddress
        return nicknameChanged || addressChanged
    }

    fun onSaveClicked() {
        // Checked first, so an untouched form just navigates back even when saving would be
        // disabled.
        if (hasUnsavedChanges().not()) {
            navigator.navigateBack()
            return
        }
        // Blocks invalid input and a second save while one runs.
        if (uiState.value.isSaveButtonEnabled.not() || uiState.value.isSaveInProgress) return
        viewModelScope.launch {
            saveInProgressState.value = true
            val nickname = nicknameState.value
            val address = addressState.value
            // copy keeps the existing field's other properties; this is null when creating a new
            // field.
            val updatedField = initialFieldData?.copy(
                value = address,
                label = nickname
            )
            // Existing fields are updated; without initial data a new address field is saved
            val result = updatedField?.let {
                identityCustomFieldRepository.updateCustomField(identityId, updatedField)
            } ?: identityCustomFieldRepository.updateAddress(
                identityId = identityId,
                label = nickname,
                address = address
            )
            // Cleared before branching, so both outcomes re-enable the UI.
            saveInProgressState.value = false
            result.onSuccess {
                navigationHandler.finishEditing()
            }.onFailure {
                // Failures reach the screen as RequestError events on errors.
                errors.emit(RequestError.toRequestError(it))
            }
        }
    }

    override fun cancelExit() {
        // Uses the handler's navigator, not the injected one.
        navigationHandler.navigator.navigateBack()
    }

    override fun getBottomSheet(): Flow<ExitConfirmationBottomSheet> = exitConfirmationFlow
}
