/*
 * Guides a new user through saving the recovery key shown at sign-up, then sends them on into the
 * app. The key comes from saved state and is paired with each profile update into the card model
 * the screen draws. The page goes from Prompt to AreYouSure when the user continues without
 * saving, or to YoureAllSet once saveHandler has copied the PDF to a chosen file. Because the page
 * lives in SavedStateHandle it outlives process death, and navigateToNext picks the next screen
 * from the latest profile's flags.
 */
package app.android.cloaked.features.settings.account.recoverykey.signupprompt

import android.net.Uri
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.analytics.events.AuthenticationEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.features.datadeletion.onboarding.DDOnboardingIntroDestination
import app.android.cloaked.features.settings.account.recoverykey.save.RecoveryKeyCardUiModel
import app.android.cloaked.features.settings.account.recoverykey.save.SaveRecoveryKeyHandler
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.navigation.NewDestination
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.repository.profile.UserProfileRepository
import app.android.cloaked.utils.coroutines.UiEventsFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class RecoveryKeySignUpPromptViewModel @Inject constructor(
    private val navigator: Navigator,
    private val saveHandler: SaveRecoveryKeyHandler,
    analyticsManager: AnalyticsManager,
    userProfileRepository: UserProfileRepository,
    identitiesRepository: IdentitiesRepository,
    private val savedState: SavedStateHandle,
) : ViewModel() {
    /**
     * Throws IllegalStateException when savedState has no value under this key, so the view model
     * cannot be built without a recovery key.
     */
    private val recoveryKey: String = checkNotNull(savedState.get<String>(RECOVERY_KEY))

    /**
     * Collection starts as soon as the view model is built. Until the first profile update
     * arrives, profile is null and the key is empty.
     */
    val cardState: StateFlow<RecoveryKeyCardUiModel> =
        userProfileRepository.userProfileUpdates()
            .map {
                RecoveryKeyCardUiModel(
                    profile = it,
                    recoveryKey = recoveryKey,
                )
            }.stateIn(
                scope = viewModelScope,
                started = SharingStarted.Eagerly,
                initialValue =
                    RecoveryKeyCardUiModel(
                        profile = null,
                        recoveryKey = "",
                    ),
            )

    val currentPage: StateFlow<RecoveryKeySignUpPromptPage> =
        savedState.getStateFlow(
            key = CURRENT_PAGE,
            initialValue = RecoveryKeySignUpPromptPage.Prompt,
        )

    val events = UiEventsFlow<Unit>()

    init {
        // Tracked once per view model instance, so a rotation does not log the screen again.
        analyticsManager.track(AuthenticationEvent.SignupRecoveryKeyPromptScreen)
        viewModelScope.launch { identitiesRepository.observeRefresh(true) }
    }

    fun navigateToNext() {
        // A tap before the first profile update is dropped, since profile is still null. Example:
        // a profile with showDdPostPaymentOnboarding true and the takeover not yet seen goes to
        // DDOnboardingIntroDestination. If the takeover was seen, or the flag is false, it goes to
        // BottomNavigation.
        cardState.value.profile?.let {
            val destination: NewDestination =
                if (it.featureFlags.showDdPostPaymentOnboarding && !it.onboardingFlags.hasSeenDdPostPaymentOnboardingTakeover) {
                    DDOnboardingIntroDestination
                } else {
                    Destination.BottomNavigation(isNewUser = true)
                }
            navigator.navigate(destination)
        }
    }

    /**
     * Going on without saving the key asks once more, on the are-you-sure page.
     */
    fun onContinueClicked() {
        savedState[CURRENT_PAGE] = RecoveryKeySignUpPromptPage.AreYouSure
    }

    fun onFileLocationChosen(fileUri: Uri) {
        viewModelScope.launch {
            // A failed copy leaves the page unchanged.
            if (saveHandler.copyPdfToDestination(fileUri)) {
                // The event lets the screen report the save. Writing through savedState makes
                // currentPage emit the new page and keeps it across process death.
                events.emit(Unit)
                savedState[CURRENT_PAGE] = RecoveryKeySignUpPromptPage.YoureAllSet
            }
        }
    }

    fun onSaveButtonClicked() {
        // Only this call hands the key to saveHandler; onFileLocationChosen passes just the
        // destination uri.
        viewModelScope.launch { saveHandler.saveRecoveryKeyPdf(recoveryKey) }
    }

    /**
     * RECOVERY_KEY must already be set in savedState when the view model is created.
     */
    companion object {
        private const val RECOVERY_KEY = "recovery_key"
        private const val CURRENT_PAGE = "current_page"
    }
}
