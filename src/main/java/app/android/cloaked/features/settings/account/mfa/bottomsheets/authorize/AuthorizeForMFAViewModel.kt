package app.android.cloaked.features.settings.account.mfa.bottomsheets.authorize

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import app.android.cloaked.analytics.events.MfaEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.common.DateTimeProvider
import app.android.cloaked.common.DefaultDateTimeProvider
import app.android.cloaked.features.settings.account.mfa.MFAUseCase
import app.android.cloaked.repository.mfa.MfaDataRepository
import app.android.cloaked.utils.coroutines.UiEventsFlow

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

private const val CURRENT_PASSWORD_KEY = "current_password"

@HiltViewModel
class AuthorizeForMFAViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    analyticsManager: AnalyticsManager,
    dateTimeProvider: DefaultDateTimeProvider,
    mfaUseCase: MFAUseCase,
    mfaDataRepository: MfaDataRepository,
): ViewModel() {
    val savedStateHandle: SavedStateHandle
    private val mfaUseCase: MFAUseCase
    private val mfaDataRepository: MfaDataRepository
    private val dateTimeProvider: DateTimeProvider

    val uiEvents: UiEventsFlow<Unit>

    val uiState: MutableStateFlow<AuthorizationForMFAUiState>

    init {
        this.savedStateHandle = savedStateHandle
        this.mfaUseCase = mfaUseCase
        this.mfaDataRepository = mfaDataRepository
        this.dateTimeProvider = dateTimeProvider

        uiEvents = UiEventsFlow()

        // Every change clears the key, so the field starts empty; typed text does not survive
        // process death.
        val currentPassword: String =
            savedStateHandle.get<String>(CURRENT_PASSWORD_KEY) ?: ""

        uiState = MutableStateFlow(AuthorizationForMFAUiState(currentPassword, false))

        // Tracked once per ViewModel instance, so a configuration change that keeps the ViewModel
        // does not log the screen again.
        analyticsManager.track(MfaEvent.MfaAuthorizeScreen)
    }

    fun updateCurrentPassword(newInput: String) {
        uiState.update {
            // Any edit clears the error flag, so a stale error does not stay visible while the
            // user retypes.
            it.copy(
                currentPasswordInput = newInput,
                showWrongPasswordError = false
            )
        }

        // The typed password is kept out of the saved state; any earlier saved copy is cleared
        // on change.
        savedStateHandle.remove<String>(CURRENT_PASSWORD_KEY)
    }

    /**
     * A matching password records the verification time and tells the sheet it may go on; a
     * wrong one shows the error under the field.
     */
    fun onContinue() {
        mfaUseCase.checkPassword(uiState.value.currentPasswordInput)
            .onSuccess {
                mfaDataRepository.setLastVerificationTime(dateTimeProvider.getNow())
                uiEvents.offerSucceeded(Unit)
            }.onFailure {
                uiState.update { it.copy(showWrongPasswordError = true) }
            }
    }
}
