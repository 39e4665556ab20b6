package app.android.cloaked.features.settings.account.mfa.bottomsheets.disable

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import app.android.cloaked.analytics.events.MfaEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.common.DateTimeProvider
import app.android.cloaked.common.DefaultDateTimeProvider
import app.android.cloaked.features.settings.account.mfa.MFAUseCase
import app.android.cloaked.repository.mfa.MfaDataRepository
import app.android.cloaked.utils.coroutines.UiEventsFlow
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * View model for the disable-MFA sheet; it records the screen view once when created.
 */
@HiltViewModel
class DisableMFAViewModel @Inject constructor(
    val savedStateHandle: SavedStateHandle,
    analyticsManager: AnalyticsManager,
    dateTimeProvider: DefaultDateTimeProvider,
    private val mfaUseCase: MFAUseCase,
    private val mfaDataRepository: MfaDataRepository
) : ViewModel() {
    private val dateTimeProvider: DateTimeProvider = dateTimeProvider

    val uiEvents = UiEventsFlow<Unit>()

    /**
     * The password field reads "current_password" from the saved state, which every change clears,
     * so typed text does not survive process death; it starts empty and the error flag starts false.
     */
    val uiState: MutableStateFlow<DisableMFAUiState> = MutableStateFlow(
        DisableMFAUiState(
            savedStateHandle["current_password"] ?: "",
            false
        )
    )

    init {
        analyticsManager.track(MfaEvent.MfaDisableScreen)
    }

    fun updateCurrentPassword(newInput: String) {
        uiState.update {
            // Positional copy: the first argument is the password text and the second clears the
            // wrong-password error, so any new typing hides a stale error.
            it.copy(newInput, false)
        }
        // The typed password is kept out of the saved state; any earlier saved copy is cleared
        // on change.
        savedStateHandle.remove<String>("current_password")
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
