package app.android.cloaked.features.settings.account.changepassword

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.analytics.events.SettingsEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.navigation.NavigationResult
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.account.AccountRepository
import app.android.cloaked.repository.account.DefaultAccountRepository
import app.android.cloaked.utils.coroutines.UiEventsFlow
import app.android.cloaked.utils.validator.PasswordValidationError
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ChangePasswordViewModel(
    private val navigator: Navigator,
    private val savedStateHandle: SavedStateHandle,
    private val accountRepository: AccountRepository,
    analyticsManager: AnalyticsManager,
) : ViewModel(), ChangePasswordActions {
    /**
     * Field values are restored from the saved state handle so typed input survives process death.
     */
    val uiState: MutableStateFlow<ChangePasswordUiState>

    val isLoading = MutableStateFlow(false)
    val uiEvents: UiEventsFlow<RequestError>

    init {
        // The screen view is tracked once per view model, not on every recomposition.
        analyticsManager.track(SettingsEvent.AccountChangePasswordScreen)

        uiState =
            MutableStateFlow(
                ChangePasswordUiState(
                    currentPasswordInput = savedStateHandle.get<String?>("current_password") ?: "",
                    newPasswordInput = savedStateHandle.get<String?>("new_password") ?: "",
                    confirmNewPasswordInput = savedStateHandle.get<String?>("confirm_new_password") ?: "",
                    currentPasswordError = null,
                    newPasswordError = null,
                ))

        uiEvents = UiEventsFlow()
    }

    override fun onNewPasswordChanged(newInput: String) {
        uiState.update {
            // Client-side rules: length 12..255, no surrounding whitespace,
            // at least one lowercase, uppercase, digit and symbol, and only allowed symbols.
            val validationError: PasswordValidationError? =
                when {
                    newInput.isEmpty() -> PasswordValidationError.Empty
                    newInput.length < 12 -> PasswordValidationError.TooShort
                    newInput.length > 255 -> PasswordValidationError.TooLong
                    newInput.trimStart() != newInput -> PasswordValidationError.LeadingWhitespace
                    newInput.trimEnd() != newInput -> PasswordValidationError.TrailingWhitespace
                    else -> {
                        var hasLowercase = false
                        var hasUppercase = false
                        var hasNumber = false
                        var hasSymbol = false
                        var disallowedChar: Char? = null
                        // One pass sets all four character-class flags; a symbol is any character
                        // that is not a letter or digit.
                        for (character in newInput) {
                            hasLowercase = hasLowercase || character.isLowerCase()
                            hasUppercase = hasUppercase || character.isUpperCase()
                            hasNumber = hasNumber || character.isDigit()
                            hasSymbol = hasSymbol || !character.isLetterOrDigit()
                            // A character outside the listed ASCII punctuation still counts as a
                            // symbol, so a password with only disallowed symbols reports
                            // DisallowedChar rather than NoSymbol.
                            if (!character.isLetterOrDigit() &&
                                character !in "!\"#\$%&'()*+,-./:;<=>?@[\\]^_`{|}~"
                            ) {
                                // Keeps the last disallowed character, so "a😀b" style input
                                // reports the final offending character only.
                                disallowedChar = character
                            }
                        }
                        when {
                            !hasLowercase -> PasswordValidationError.NoLowercaseChar
                            !hasUppercase -> PasswordValidationError.NoUppercaseChar
                            !hasNumber -> PasswordValidationError.NoNumber
                            !hasSymbol -> PasswordValidationError.NoSymbol
                            disallowedChar != null -> PasswordValidationError.DisallowedChar(disallowedChar)
                            else -> null
                        }
                    }
                }
            it.copy(
                newPasswordInput = newInput,
                newPasswordError = validationError?.let(ChangePasswordInputError::ClientValidation),
            )
        }
        // Each field is written to the saved state handle after the state update, under the same
        // key the init block reads.
        savedStateHandle["new_password"] = newInput
    }

    override fun onCurrentPasswordChanged(newInput: String) {
        uiState.update {
            it.copy(
                currentPasswordInput = newInput,
                currentPasswordError =
                    if (newInput.isEmpty()) {
                        // Only emptiness is checked here, and typing clears any earlier server
                        // error on this field.
                        ChangePasswordInputError.ClientValidation(PasswordValidationError.Empty)
                    } else {
                        null
                    },
            )
        }
        savedStateHandle["current_password"] = newInput
    }

    override fun onConfirmPasswordChanged(newInput: String) {
        // Confirm has no validation; mismatch is computed in the UI state.
        uiState.update { it.copy(confirmNewPasswordInput = newInput) }
        savedStateHandle["confirm_new_password"] = newInput
    }

    override fun onSaveClicked() {
        // Guards against submitting invalid input even if the button is enabled.
        if (!uiState.value.canSubmit) return
        viewModelScope.launch {
            isLoading.value = true

            // Inputs are read inside the coroutine, so they reflect state at the moment it runs.
            val currentPasswordInput = uiState.value.currentPasswordInput
            val newPasswordInput = uiState.value.newPasswordInput

            val result =
                accountRepository
                    .changePassword(currentPasswordInput, newPasswordInput)

            // Loading is cleared before handling the result, on success and failure alike.
            isLoading.value = false

            result.fold(
                onSuccess = {
                    navigator.setResult(
                        NavigationResult(
                            resultKey = CHANGE_PASSWORD_SUCCESS_RESULT_KEY,
                            result = Unit,
                        ),
                    )

                    navigator.navigateBack(null)
                },
                onFailure = { cause ->
                    when (cause) {
                        is DefaultAccountRepository.ChangePasswordError -> {
                            // Only the first server message per field is shown; a field with no
                            // messages gets null, clearing any previous error there.
                            val (currentPasswordErrors, newPasswordErrors) = cause.changePasswordResponse

                            val currentPasswordError =
                                currentPasswordErrors
                                    ?.firstOrNull()
                                    ?.let(ChangePasswordInputError::FromServer)
                            val newPasswordError =
                                newPasswordErrors
                                    ?.firstOrNull()
                                    ?.let(ChangePasswordInputError::FromServer)

                            uiState.update {
                                it.copy(
                                    currentPasswordError = currentPasswordError,
                                    newPasswordError = newPasswordError,
                                )
                            }
                        }

                        else -> {
                            // Errors other than field validation are sent as one-off events
                            // instead of field errors.
                            val error = RequestError.toRequestError(cause)
                            uiEvents.emit(error)
                        }
                    }
                },
            )
        }
    }
}
