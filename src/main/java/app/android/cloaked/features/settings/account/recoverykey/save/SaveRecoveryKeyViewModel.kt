/*
 * Backs the screen that saves a recovery key as a PDF. The key is read from navigation arguments,
 * and checkNotNull throws if it is missing. It is paired with each user profile update into the
 * card model in uiState, which starts with a null profile and an empty key. Saving takes two
 * steps: onSaveButtonClicked has the handler produce the PDF, then onFileLocationChosen copies it
 * to the picked Uri. Back and close both leave without a result.
 */
package app.android.cloaked.features.settings.account.recoverykey.save

import android.net.Uri
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.analytics.events.SettingsEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.profile.UserProfileRepository
import app.android.cloaked.utils.coroutines.UiEventsFlow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlin.time.DurationUnit
import kotlin.time.toDuration

@HiltViewModel
internal class SaveRecoveryKeyViewModel @Inject constructor(
    private val navigator: Navigator,
    private val saveRecoveryKeyHandler: SaveRecoveryKeyHandler,
    userProfileRepository: UserProfileRepository,
    analyticsManager: AnalyticsManager,
    savedStateHandle: SavedStateHandle,
) : ViewModel(),
    SaveRecoveryKeyActions {
    // ==========================================
    // Navigation data
    // ==========================================

    private val recoveryKey: String = checkNotNull(savedStateHandle.get<String>("recovery_key"))

    // ==========================================
    // State
    // ==========================================

    val uiState = userProfileRepository.userProfileUpdates().map { profile ->
        profile
    }.map { profile ->
        RecoveryKeyCardUiModel(profile, recoveryKey)
    }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        RecoveryKeyCardUiModel(null, ""),
    )

    // ==========================================
    // Events
    // ==========================================

    val uiEvents = UiEventsFlow<Unit>()

    // ==========================================
    // Analytics
    // ==========================================

    init {
        // Runs once per ViewModel instance, so the screen view is tracked again only when a new
        // instance is created.
        analyticsManager.track(SettingsEvent.SaveRecoveryKeyScreen)
    }

    // ==========================================
    // Actions
    // ==========================================

    override fun onBackClicked() {
        // Back and close behave identically: both pop with a null result.
        navigator.navigateBack(null)
    }

    override fun onCloseClicked() {
        navigator.navigateBack(null)
    }

    override fun onSaveButtonClicked() {
        viewModelScope.launch {
            // copyPdfToDestination is given no key, so the later copy depends on what this call
            // leaves in the handler.
            saveRecoveryKeyHandler.saveRecoveryKeyPdf(recoveryKey)
        }
    }

    /**
     * Not part of SaveRecoveryKeyActions, so it is reachable only on this concrete class and not
     * on the fake.
     */
    fun onFileLocationChosen(uri: Uri) {
        viewModelScope.launch {
            val success = saveRecoveryKeyHandler.copyPdfToDestination(uri)

            // On failure the screen stays open. On success a Unit event is emitted for the UI to
            // react to. Only success leaves the screen.
            if (success) {
                uiEvents.emit(Unit)
                // On success, wait, then navigate.
                delay(200.toDuration(DurationUnit.MILLISECONDS))

                // Runs in viewModelScope, so if the ViewModel is cleared during the 200 ms delay,
                // this navigation is skipped.
                navigator.navigateBack(null)
            }
        }
    }
}
