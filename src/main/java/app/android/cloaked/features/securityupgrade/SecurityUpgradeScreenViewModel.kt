/*
 * Backs the security upgrade screen by turning user actions into bottom sheet events, a logout,
 * and navigation. A personal email loader, started with the ViewModel, feeds hasVerifiedEmail,
 * which onSecondaryAction reads to choose between the logout sheet and the add-recovery-email
 * verification flow. Sheets go out through bottomSheetEvents for the screen to show.
 * onPrimaryAction raises inProgress while the logout runs, then navigates to authentication.
 */
package app.android.cloaked.features.securityupgrade

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.navOptions
import app.android.cloaked.analytics.events.AuthenticationEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.domain.entities.PersonalEmail
import app.android.cloaked.features.design.components.DefaultBottomSheet
import app.android.cloaked.features.identity.communication.email.ChangeEmailForwardingActions
import app.android.cloaked.features.settings.account.DefaultLogOutUseCase
import app.android.cloaked.features.settings.account.LogOutUseCase
import app.android.cloaked.features.verification.AddSecurityEmailRecoveryVerificationFlowData
import app.android.cloaked.features.verification.VerificationFlowBottomSheet
import app.android.cloaked.features.verification.VerificationFlowData
import app.android.cloaked.features.verification.VerificationProcessFlowType
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.profile.PersonalEmailRepository
import app.android.cloaked.utils.coroutines.UiEventsFlow
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * ViewModel for the security upgrade (account migration) screen: handles the
 * change-forwarding-email actions and logs the user out after the migration.
 *
 * - With a verified email, the secondary action shows the logout sheet.
 * - Without one, it opens the verification flow to add a recovery email.
 */
@HiltViewModel
class SecurityUpgradeScreenViewModel @Inject constructor(
    personalEmailRepository: PersonalEmailRepository,
    logOutUseCase: DefaultLogOutUseCase,
    private val navigator: Navigator,
    analyticsManager: AnalyticsManager,
) : ViewModel(), SecurityUpgradeScreenActions, SecurityUpgradeScreenState, ChangeEmailForwardingActions {

    /**
     * The injected DefaultLogOutUseCase is kept through the LogOutUseCase interface, and only
     * logOut is called on it.
     */
    private val logOutUseCase: LogOutUseCase = logOutUseCase

    /**
     * One-shot sheet requests, offered by onSecondaryAction, onEmailSelected and
     * onVerificationRequired.
     */
    override val bottomSheetEvents = UiEventsFlow<DefaultBottomSheet>()
    override val errorEvents = UiEventsFlow<RequestError>()
    override val inProgress = MutableStateFlow(false)

    /** Reactive: true when the user has at least one primary, verified email. */
    private val hasVerifiedEmail = personalEmailRepository.createPersonalEmailLoader(viewModelScope).data
        .map { resource -> resource.data?.any { it.primary && it.verified } == true }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    init {
        // Tracked once per ViewModel instance, when it is created, rather than each time the
        // screen is shown.
        analyticsManager.track(AuthenticationEvent.AccountMigrationScreen)
    }

    override fun onPrimaryAction() {
        viewModelScope.launch {
            inProgress.value = true
            // Navigation waits until this suspend call returns, so the user stays on this screen,
            // with inProgress true, until logout finishes.
            logOutUseCase.logOut(true)
            inProgress.value = false
            // Popping up to and including main_nav_graph clears the whole main graph from the back
            // stack, so Back from Authentication cannot return to logged-in screens.
            navigator.navigate(Destination.Authentication(navOptions {
                popUpTo("main_nav_graph") { inclusive = true }
            }))
        }
    }

    override fun onSecondaryAction() {
        // Reads the current snapshot. The flow starts as false, so before the loader emits, or
        // when it emits null data, the verification flow is offered. For example, emails [primary
        // unverified, secondary verified] give false, because no single email is both primary and
        // verified.
        if (hasVerifiedEmail.value) {
            bottomSheetEvents.offerSucceeded(SecurityUpgradeLogoutSheet)
        } else {
            bottomSheetEvents.offerSucceeded(
                VerificationFlowBottomSheet(
                    data = AddSecurityEmailRecoveryVerificationFlowData(VerificationProcessFlowType.INPUT),
                ),
            )
        }
    }

    /**
     * Does nothing here.
     */
    override fun onDisableForwarding() {}

    /**
     * The chosen email is not read, so every selection leads to the same confirmation sheet.
     */
    override fun onEmailSelected(verifiedEmail: PersonalEmail) {
        // Show the logout sheet for the user to confirm.
        bottomSheetEvents.offerSucceeded(SecurityUpgradeLogoutSheet)
    }

    /**
     * Wraps the verification data supplied by the forwarding component in a sheet without changing
     * it.
     */
    override fun onVerificationRequired(data: VerificationFlowData) {
        bottomSheetEvents.offerSucceeded(VerificationFlowBottomSheet(data = data))
    }
}
