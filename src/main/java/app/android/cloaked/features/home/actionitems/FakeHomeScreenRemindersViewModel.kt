/*
 * Implements every callback of ActionItemsReminderInterface as an empty body, so it can stand in
 * wherever reminder UI needs an actions handler but no behaviour.
 */
package app.android.cloaked.features.home.actionitems

import app.android.cloaked.domain.entities.PersonalEmail
import app.android.cloaked.features.verification.VerificationFlowData

/**
 * Test Fake class
 */
internal class FakeHomeScreenRemindersViewModel : ActionItemsReminderInterface {

    override fun onEnableNotificationsClicked() {}

    /**
     * The verification data is accepted and dropped, so no verification flow starts.
     */
    override fun onVerificationRequired(data: VerificationFlowData) {}

    override fun onEnableAutofillClicked() {}

    override fun onPhoneNumberLimitForPaidUserClicked() {}

    override fun onCreateFirstIdentityClicked() {}

    override fun onEmailSelected(verifiedEmail: PersonalEmail) {}

    override fun onEnableMfaClicked() {}

    override fun onDisableForwarding() {}

    override fun onVerifyRecoveryEmailClicked() {}

    override fun onPhoneNumberLimitClicked() {}

    override fun onAddRecoveryEmailClicked() {}

    override fun onEnableBiometricsClicked() {}

    /**
     * The generic reminder handler is ignored too, so any reminder action does nothing.
     */
    override fun onReminderAction(banner: ActionItemsReminder) {}
}
