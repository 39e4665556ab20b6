/*
 * Implements the same three interfaces as SecurityUpgradeScreenViewModel without any repository,
 * navigator or analytics dependency, so the screen can be built against it. Every action does
 * nothing, and neither event flow is offered anything here.
 */
package app.android.cloaked.features.securityupgrade

import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.domain.entities.PersonalEmail
import app.android.cloaked.features.design.components.DefaultBottomSheet
import app.android.cloaked.features.identity.communication.email.ChangeEmailForwardingActions
import app.android.cloaked.features.verification.VerificationFlowData
import app.android.cloaked.utils.coroutines.UiEventsFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Fake security upgrade screen ViewModel with no-op actions.
 */
class SecurityUpgradeScreenViewModelFake :
    SecurityUpgradeScreenActions,
    SecurityUpgradeScreenState,
    ChangeEmailForwardingActions {

    override val bottomSheetEvents = UiEventsFlow<DefaultBottomSheet>()
    override val errorEvents = UiEventsFlow<RequestError>()
    /**
     * Nothing changes this value, so any progress indicator bound to it stays hidden.
     */
    override val inProgress = MutableStateFlow(false)

    override fun onPrimaryAction() { /* No-op */ }

    override fun onSecondaryAction() { /* No-op */ }

    override fun onDisableForwarding() { /* No-op */ }

    override fun onEmailSelected(verifiedEmail: PersonalEmail) { /* No-op */ }

    override fun onVerificationRequired(data: VerificationFlowData) { /* No-op */ }
}
