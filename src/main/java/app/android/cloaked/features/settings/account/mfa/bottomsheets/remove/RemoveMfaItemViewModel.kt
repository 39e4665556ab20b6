/*
 * Holds the password field state for the sheet that removes an MFA item, and records that the
 * sheet was shown. The field and its error flag live in uiState. Each edit replaces the text,
 * clears the error and copies the text into the saved state, and the initial value of uiState
 * reads it back from there.
 */
package app.android.cloaked.features.settings.account.mfa.bottomsheets.remove

import kotlinx.coroutines.flow.MutableStateFlow
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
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

@HiltViewModel
class RemoveMfaItemViewModel @Inject constructor(
    val savedStateHandle: SavedStateHandle,
    analyticsManager: AnalyticsManager,
    dateTimeProvider: DefaultDateTimeProvider,
    val mfaUseCase: MFAUseCase,
    val mfaDataRepository: MfaDataRepository
) : ViewModel() {
    val dateTimeProvider: DateTimeProvider = dateTimeProvider

    val uiEvents = UiEventsFlow<Unit>()

    /**
     * Starts from the text saved under "current_password", or an empty string if none is saved,
     * with the error hidden.
     */
    val uiState: MutableStateFlow<RemoveMFAItemUiState> = MutableStateFlow(
        RemoveMFAItemUiState(
            currentPasswordInput = savedStateHandle["current_password"] ?: "",
            showWrongPasswordError = false
        )
    )

    init {
        // Runs once for each view model instance, so recomposing the sheet does not track the
        // event again.
        analyticsManager.track(MfaEvent.MfaRemoveScreen)
    }

    fun updateCurrentPassword(newInput: String) {
        // Any new input hides a wrong-password error left by an earlier attempt.
        uiState.update {
            it.copy(
                currentPasswordInput = newInput,
                showWrongPasswordError = false
            )
        }
        // Written after the state update, so a recreated view model starts with the latest typed
        // text.
        savedStateHandle["current_password"] = newInput
    }

}
