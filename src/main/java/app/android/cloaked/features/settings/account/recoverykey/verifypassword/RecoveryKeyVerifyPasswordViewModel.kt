/*
 * Drives the recovery-key verify-password screen: a typed password or a successful biometric
 * prompt triggers the recovery-key download, and success navigates to the save screen with the
 * result. Failures go through handleVerifyError, which counts wrong passwords in the saved state
 * and, at three, stores a block deadline in preferences. The init block observes that stored
 * deadline, disables the view while it lies in the future and starts a countdown that clears it.
 * UI state, the loading flag and one-shot event flows are exposed for the screen to collect.
 */
package app.android.cloaked.features.settings.account.recoverykey.verifypassword

import android.os.CountDownTimer
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.analytics.events.SettingsEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.biometrics.BiometricResultError
import app.android.cloaked.common.DefaultDateTimeProvider
import app.android.cloaked.datasource.database.preferences.DefaultRecoveryKeyPreferences
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.features.settings.account.recoverykey.DefaultDownloadRecoveryKeyUseCase
import app.android.cloaked.features.settings.account.recoverykey.RecoveryKeyCanNotVerifyPasswordError
import app.android.cloaked.features.settings.account.recoverykey.RecoveryKeyWrongPasswordError
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.utils.coroutines.UiEventsFlow
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class RecoveryKeyVerifyPasswordViewModel @Inject constructor(
    private val navigator: Navigator,
    private val savedStateHandle: SavedStateHandle,
    private val recoveryKeyPreferences: DefaultRecoveryKeyPreferences,
    private val dateTimeProvider: DefaultDateTimeProvider,
    private val downloadRecoveryKeyUseCase: DefaultDownloadRecoveryKeyUseCase,
    analyticsManager: AnalyticsManager,
) : ViewModel(), RecoveryKeyVerifyPasswordActions {

    /**
     * Restored from saved state so wrong attempts keep counting across recreation of the
     * ViewModel.
     */
    private var wrongPasswordCount: Int = savedStateHandle.get<Int>("wrong_password_entered") ?: 0
    /**
     * Holds the latest blocking countdown so onCleared can cancel it.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * One-shot events: can-not-verify failures go here, incorrect biometrics go to unitEvents, and
     * any other failure is converted to a RequestError for requestErrorEvents.
     */
    val canNotVerifyEvents = UiEventsFlow<Unit>()
    val unitEvents = UiEventsFlow<Unit>()
    val requestErrorEvents = UiEventsFlow<RequestError>()
    /**
     * True while a download runs; cleared on success and at the start of handleVerifyError.
     */
    val isLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Password input is restored from the same saved key that onPasswordChanged writes.
     */
    val uiState: MutableStateFlow<RecoveryKeyVerifyPasswordUiState> = MutableStateFlow(
        RecoveryKeyVerifyPasswordUiState(
            currentPasswordInput = savedStateHandle.get<String>("current_password").orEmpty(),
            showWrongPasswordError = false,
            showDownloadAgain = false,
            disableView = false,
        )
    )

    init {
        // distinctUntilChanged skips a repeated deadline, so the same value arriving twice in a
        // row does not start a second timer.
        recoveryKeyPreferences.observeRecoveryKeyBlockedTimeStamp()
            .distinctUntilChanged()
            .onEach { blockDeadline ->
                val currentTime = dateTimeProvider.getCurrentTimeMillis()
                // Zero means not blocked. E.g. deadline 121000 with now 1000 is blocked, and the
                // timer below runs for 120000 ms.
                val inBlockedState = blockDeadline != 0L && currentTime <= blockDeadline
                uiState.update { it.copy(disableView = inBlockedState) }

                if (inBlockedState) {
                    countDownTimer = object : CountDownTimer(
                        java.time.Duration.ofMillis(blockDeadline).minusMillis(currentTime).toMillis(),
                        1.seconds.inWholeMilliseconds
                    ) {
                        override fun onTick(millisUntilFinished: Long) {
                            // Individual ticks are not observed
                        }

                        // Writing 0 stores the value the observer above reads as not blocked.
                        override fun onFinish() {
                            // Remove blocked constraint when countdown finishes
                            recoveryKeyPreferences.setRecoveryKeyBlockedTimeStamp(0L)
                        }
                    }
                        .start()
                }
            }
            .launchIn(viewModelScope)
        analyticsManager.track(SettingsEvent.VerifyRecoveryKeyPasswordScreen)
    }

    override fun onContinueButtonClicked() {
        // Guards against empty input, a shown wrong-password error and a blocked view.
        if (!uiState.value.canContinue) return
        viewModelScope.launch {
            isLoading.value = true
            // Uses the password from saved state, which onPasswordChanged keeps equal to
            // currentPasswordInput.
            downloadRecoveryKeyUseCase.download(savedStateHandle.get<String>("current_password")!!)
                .onSuccess {
                    isLoading.value = false
                    navigator.navigate(Destination.SaveRecoveryKey(it))
                }
                .onFailure {
                    handleVerifyError(it)
                }
        }
    }

    fun onBiometricsAuthenticationSuccess() {
        viewModelScope.launch {
            isLoading.value = true
            // Calls the download with null instead of a typed password.
            downloadRecoveryKeyUseCase.download(null)
                .onSuccess {
                    isLoading.value = false
                    navigator.navigate(Destination.SaveRecoveryKey(it))
                }
                .onFailure {
                    handleVerifyError(it)
                }
        }
    }

    /**
     * A wrong biometric shows the incorrect-authentication message; a cancelled prompt leaves the
     * password field as the way on.
     */
    fun onBiometricsAuthenticationError(error: BiometricResultError) {
        if (error == BiometricResultError.INCORRECT) {
            unitEvents.offerSucceeded(Unit)
        }
    }

    override fun onBackClicked() {
        navigator.navigateBack(null)
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the countdown so its onFinish does not write preferences after the ViewModel is
        // gone.
        countDownTimer?.cancel()
    }

    internal suspend fun handleVerifyError(error: Throwable) {
        isLoading.value = false
        when (error) {
            is RecoveryKeyWrongPasswordError -> {
                // The count is saved right away so it survives recreation before the next attempt.
                wrongPasswordCount += 1
                savedStateHandle["wrong_password_entered"] = wrongPasswordCount

                // E.g. the first and second wrong passwords show the inline error; the third
                // stores a deadline two minutes ahead and hides the error, as the blocked view
                // takes over.
                if (wrongPasswordCount >= 3) {
                    val blockDeadline = dateTimeProvider.blockDeadlineMillis()
                    recoveryKeyPreferences.setRecoveryKeyBlockedTimeStamp(blockDeadline)
                    uiState.update { it.copy(showWrongPasswordError = false) }
                } else {
                    uiState.update { it.copy(showWrongPasswordError = true) }
                }
            }

            is RecoveryKeyCanNotVerifyPasswordError -> canNotVerifyEvents.emit(Unit)
            else -> requestErrorEvents.emit(RequestError.toRequestError(error))
        }
    }

    override fun onPasswordChanged(newInput: String) {
        // Editing clears the wrong-password error, letting canContinue become true again.
        uiState.update { it.copy(currentPasswordInput = newInput, showWrongPasswordError = false) }
        savedStateHandle["current_password"] = newInput
    }
}
