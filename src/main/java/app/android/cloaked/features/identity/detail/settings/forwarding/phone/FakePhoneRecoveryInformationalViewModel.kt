/*
 * Implements the phone recovery interfaces with fixed values and no state. It mirrors the email
 * fake, but its verification flow uses the Text type instead of Email.
 */
package app.android.cloaked.features.identity.detail.settings.forwarding.phone

import app.android.cloaked.domain.entities.PersonalPhone
import app.android.cloaked.features.identity.detail.common.AccountRecoveryBoxData
import app.android.cloaked.features.identity.detail.settings.forwarding.AccountPhoneSelectionData
import app.android.cloaked.features.verification.CommunicationSettingsVerificationFlowData
import app.android.cloaked.features.verification.VerificationProcessFlowType
import app.android.cloaked.features.verification.VerificationType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.time.LocalDateTime

class FakePhoneRecoveryInformationalViewModel : PhoneRecoveryInformationalActions, PhoneRecoveryInformationalStates {
    /**
     * A new empty flow is built on each access, so the list of recovery items never changes.
     */
    override val recoveryItems: StateFlow<List<AccountRecoveryBoxData>>
        get() = MutableStateFlow(listOf())


    override fun verificationFlowData(): CommunicationSettingsVerificationFlowData {
        return CommunicationSettingsVerificationFlowData(
            flow = VerificationProcessFlowType.INPUT,
            type = VerificationType.Text,
            emailEntity = null,
            phoneEntity = null,
        )
    }

    /**
     * Ignores phoneId. It always returns cloakID 0 and a verified, non-primary phone with id 1,
     * and both timestamps are taken at call time.
     */
    override fun selectPhone(phoneId: Long): AccountPhoneSelectionData {

        return AccountPhoneSelectionData(
            cloakID = 0,
            phone = PersonalPhone(
                id = 1,
                number = "+15555550100",
                verified = true,
                primary = false,
                createdAt = LocalDateTime.now(),
                updatedAt = LocalDateTime.now(),
            ),
        )
    }
}
