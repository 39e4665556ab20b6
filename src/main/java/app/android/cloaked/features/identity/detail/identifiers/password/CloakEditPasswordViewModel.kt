/*
 * Backs the screen for adding or editing an identity's password: it holds the typed text with its
 * strength rating, and a model of generator options for length, letters, digits, symbols,
 * passphrase and custom entry. On creation it reads the flow data from the navigation arguments,
 * shows the existing password or generates one, and starts a debounced collector that rescores
 * each change to the text. Each option setter updates the generation model and then calls
 * generatePassword, which writes a new value into the input and so triggers rescoring. Saving
 * first removes a server-held password when the current one has an id, then stores the text
 * through the autofill repository and navigates back, or emits a RequestError and stays on the
 * screen.
 */
package app.android.cloaked.features.identity.detail.identifiers.password

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.analytics.events.IdentityEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.datasource.network.base.RequestError.Companion.toRequestError
import app.android.cloaked.domain.entities.CloakPassword
import app.android.cloaked.features.identity.detail.identifiers.AddEditCloakPasswordFlowData
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.autofill.StoreAutoFillRepository
import app.android.cloaked.repository.cloaked.DefaultPasswordRepository
import app.android.cloaked.repository.cloaked.PasswordRepository
import app.android.cloaked.utils.coroutines.UiEventsFlow
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * CloakEditPasswordViewModel handles the logic for adding or editing a password.
 *
 * This ViewModel implements both [CloakEditPasswordActions] and [CloakEditPasswordStates]
 * to manage the user's interactions with the UI and the state of the password being edited.
 *
 * @param passwordRepository The repository for password-related operations.
 * @param storeAutoFillRepository The repository for auto-fill services.
 * @param savedStateHandle The SavedStateHandle to access navigation arguments.
 * @param navigator The Navigator for navigation operations.
 */
@OptIn(FlowPreview::class)
@HiltViewModel
class CloakEditPasswordViewModel @Inject constructor(
    passwordRepository: DefaultPasswordRepository,
    private val storeAutoFillRepository: StoreAutoFillRepository,
    generatePasswordUseCase: DefaultGeneratePasswordUseCase,
    getPasswordStrengthUseCase: DefaultGetPasswordStrengthUseCase,
    analyticsManager: AnalyticsManager,
    savedStateHandle: SavedStateHandle,
    private val navigator: Navigator
) : ViewModel(), CloakEditPasswordActions, CloakEditPasswordStates {

    /**
     * The concrete injected implementations are held only through their interfaces from here on.
     */
    private val passwordRepository: PasswordRepository = passwordRepository
    private val generatePasswordUseCase: GeneratePasswordUseCase = generatePasswordUseCase
    private val getPasswordStrengthUseCase: GetPasswordStrengthUseCase = getPasswordStrengthUseCase
    
    /**
     * The "password_data" navigation argument is a precondition: if it is absent, constructing the
     * ViewModel throws an IllegalStateException.
     */
    private val flowData: AddEditCloakPasswordFlowData =
        savedStateHandle["password_data"] ?: error("Required value was null.")

    override val uiState = MutableStateFlow(
        CloakEditPasswordUiState(
            passwordInput = "",
            passwordStrength = PasswordStrength.EMPTY
        )
    )
    
    /**
     * Failures from savePassword are delivered here as RequestError values for the screen to show.
     */
    val errorEvents = UiEventsFlow<RequestError>()
    val successEvents = UiEventsFlow<Unit>()
    /**
     * Generator defaults are 16 characters within a range of 4 to 40, with every character class
     * on and every control enabled.
     */
    override val generationModel = MutableStateFlow(
        PasswordStrengthGenerationModel(
            defaultLength = 16,
            minLength = 4,
            maxLength = 40,
            selectedLength = 16,
            hasLetters = true,
            hasDigits = true,
            hasSymbols = true,
            isPhrase = false,
            isCustomPassword = false,
            showDoneButton = false,
            enableLength = true,
            enableLetters = true,
            enableDigits = true,
            enableSymbols = true,
            enablePhrase = true,
        )
    )

    /**
     * Starts as the password the flow was opened with. savePassword compares the input against it
     * to skip an unchanged save.
     */
    private var savedPassword: CloakPassword? = flowData.currentPassword
    override val loading = MutableStateFlow(false)
    /**
     * Holds the last computed rating, so updatePasswordInput can show it until the debounced
     * rescore catches up.
     */
    private val passwordStrength = MutableStateFlow(PasswordStrength.EMPTY)

    init {
        // A null password or an empty value both count as having no password, so a fresh one is
        // generated instead.
        if (!savedPassword?.value.isNullOrEmpty()) {
            uiState.update { it.copy(passwordInput = savedPassword?.value ?: "") }
        } else {
            generatePassword()
        }

        viewModelScope.launch {
            // A state is scored only after 100 ms with no newer state. For example, typing "abc"
            // with 50 ms gaps between keys scores only "abc".
            uiState.debounce(100)
                .collect {
                    val newPasswordInput = it.passwordInput
                    // Scoring runs in its own coroutine, so the collector keeps receiving new
                    // states while a score is computed.
                    viewModelScope.launch {
                        passwordStrength.value =
                            getPasswordStrengthUseCase.get(newPasswordInput)
                        // This write emits a new state that is scored once more. StateFlow drops a
                        // state equal to the current one, so emissions stop once the score no
                        // longer changes.
                        uiState.update { state ->
                            state.copy(
                                passwordStrength = passwordStrength.value
                            )
                        }
                    }
                }
        }

        // Tracked once for each ViewModel instance.
        analyticsManager.track(IdentityEvent.IdentityEditPassword)
    }

    /**
     * Updates the password input in the UI state.
     *
     * @param newInput The new password input value.
     */
    override fun updatePasswordInput(newInput: String) {
        // An empty input shows EMPTY at once. Any other input keeps the previous rating until the
        // debounced rescore replaces it.
        uiState.update { state ->
            val updatedStrength = if (newInput.isEmpty()) PasswordStrength.EMPTY else passwordStrength.value
            CloakEditPasswordUiState(
                passwordInput = newInput,
                passwordStrength = updatedStrength
            )
        }
    }

    /**
     * Calls the password repository for the cloak. If that fails, its result is returned;
     * otherwise the saved password is cleared and the new password is stored for the autofill service.
     *
     * @param updatedPassword The new password to be saved.
     * @return A [Result] indicating success or failure of the operation.
     */
    private suspend fun saveNewPassword(
        updatedPassword: String,
    ): Result<Unit> {
        // As for a custom email or phone number, the identity's own (server-held) password is
        // removed before the typed one is stored; a password without a server id has none.
        val saveResult = if (flowData.currentPassword?.hasId() == true) {
            // Runs only when the current password has an id. If deleting the server-held password
            // fails, that failure is returned and the autofill store is never touched.
            passwordRepository.deletePasswordForIdentity(flowData.cloakID)
        } else {
            Result.success(Unit)
        }

        if (saveResult.isFailure) {
            return saveResult
        }

        // Cleared once the server deletion has succeeded, so the check in savePassword no longer
        // matches and a retry still saves.
        savedPassword = null
        return storeAutoFillRepository.savePassword(
            entryId = flowData.cloakID,
            password = updatedPassword,
        )
    }

    /**
     * Saves the password if it changed, then navigates back.
     */
    override fun savePassword() {
        // An unchanged password closes the screen without any repository call. When savedPassword
        // is null, the comparison is false for any input, including an empty one.
        if (savedPassword?.value == uiState.value.passwordInput) {
            navigator.navigateBack()
            return
        }

        // Set before the coroutine starts and reset in both outcome branches.
        loading.value = true
        viewModelScope.launch {
            val result = saveNewPassword(
                updatedPassword = uiState.value.passwordInput,
            )

            // exceptionOrNull is null on success, so a null error means the save succeeded. Any
            // exception is mapped to a RequestError.
            result.exceptionOrNull()?.toRequestError().let { error ->
                if (error == null) {
                    loading.value = false
                    navigator.navigateBack()
                } else {
                    loading.value = false
                    errorEvents.offerSucceeded(error)
                }
            }
        }
    }

    /**
     * Leaves without saving; the typed or generated input is discarded.
     */
    override fun dismiss() {
        navigator.navigateBack()
    }

    override fun setLength(length: Float) {
        // The slider's Float is truncated before comparing. For example, 16.7 becomes 16, which
        // matches the default length and causes no regeneration.
        if (length.toInt() != generationModel.value.selectedLength) {
            generationModel.update {
                it.copy(selectedLength = length.toInt())
            }
            generatePassword()
        }
    }

    override fun setLowercaseEnabled(value: Boolean) {
        // Refuses the change when letters are the only character class left. For example, with
        // digits off, symbols off and no phrase, turning letters off is ignored.
        if (!generationModel.value.hasDigits && !generationModel.value.hasSymbols && !generationModel.value.isPhrase) {
            return
        }
        generationModel.update {
            // Leaving phrase mode restores the character ranges. For example, from a phrase,
            // turning letters on gives letters only, no digits or symbols, and a length of 16.
            it.copy(
                hasLetters = value,
                isPhrase = false,
                defaultLength = 16,
                minLength = 4,
                maxLength = 40,
                selectedLength = if (it.isPhrase) 16 else it.selectedLength
            )
        }
        generatePassword()
    }

    override fun setCustomPasswordEnabled(value: Boolean) {
        // Only turning custom entry on is handled here. It disables every generator control and
        // shows the done button until generatePassword re-enables them.
        if (!value) return
        generationModel.update {
            it.copy(
                isCustomPassword = value,
                showDoneButton = value,
                enableLength = !value,
                enableSymbols = !value,
                enableDigits = !value,
                enableLetters = !value,
                enablePhrase = !value
            )
        }
    }

    override fun setSymbolsEnabled(value: Boolean) {
        // Keeps at least one other character class (letters, digits or a phrase) active before
        // symbols can change.
        if (!generationModel.value.hasLetters && !generationModel.value.hasDigits && !generationModel.value.isPhrase) {
            return
        }
        generationModel.update {
            it.copy(
                hasSymbols = value,
                isPhrase = false,
                defaultLength = 16,
                minLength = 4,
                maxLength = 40,
                selectedLength = if (it.isPhrase) 16 else it.selectedLength
            )
        }
        generatePassword()
    }

    override fun setPhraseEnabled(value: Boolean) {
        // On, it clears every character class and switches to a word count of 3 to 10 with a
        // default of 4. Off, it restores all classes at 16 characters within 4 to 40.
        generationModel.update {
            it.copy(
                hasSymbols = !value,
                hasDigits = !value,
                hasLetters = !value,
                isPhrase = value,
                defaultLength = if (value) 4 else 16,
                minLength = if (value) 3 else 4,
                maxLength = if (value) 10 else 40,
                selectedLength = if (value) 4 else 16,
                isCustomPassword = false
            )
        }
        generatePassword()
    }

    override fun setDigitsEnabled(value: Boolean) {
        // Keeps at least one other character class (letters, symbols or a phrase) active before
        // digits can change.
        if (!generationModel.value.hasLetters && !generationModel.value.hasSymbols && !generationModel.value.isPhrase) {
            return
        }
        generationModel.update {
            it.copy(
                hasDigits = value,
                isPhrase = false,
                defaultLength = 16,
                minLength = 4,
                maxLength = 40,
                selectedLength = if (it.isPhrase) 16 else it.selectedLength
            )
        }
        generatePassword()
    }

    override fun finishCustomPasswordEntry() {
        // Only hides the done button; the generator controls stay disabled.
        generationModel.update {
            it.copy(
                showDoneButton = false,
            )
        }
    }

    // Re-enables all generation options, then generates a password or passphrase into the input.
    fun generatePassword() {
        viewModelScope.launch {
            generationModel.update {
                it.copy(
                    isCustomPassword = false,
                    enableLength = true,
                    enableLetters = true,
                    enableDigits = true,
                    enableSymbols = true,
                    enablePhrase = true,
                )
            }
            // The model is read after the update above, so this sees the caller's latest settings.
            // In phrase mode, selectedLength is passed as the number of words.
            val generatedPassword = if (!generationModel.value.isPhrase) {
                generatePasswordUseCase.generateRandomPassword(generationModel.value)
            } else {
                generatePasswordUseCase.generatePassphrase(generationModel.value.selectedLength)
            }
            // Overwriting the input also starts the debounced rescore of its strength.
            uiState.update { state ->
                state.copy(
                    passwordInput = generatedPassword
                )
            }
        }
    }
}
