/*
 * Implements the email recovery interfaces with fixed values and no state, so the screen can be
 * built without real data. No call reads its arguments, and every call returns the same shape of
 * result.
 */
package app.android.cloaked.features.identity.detail.settings.forwarding.email

import app.android.cloaked.domain.entities.PersonalEmail
import app.android.cloaked.features.identity.detail.common.AccountRecoveryBoxData
import app.android.cloaked.features.identity.detail.settings.forwarding.AccountEmailSelectionData
import app.android.cloaked.features.verification.CommunicationSettingsVerificationFlowData
import app.android.cloaked.features.verification.VerificationProcessFlowType
import app.android.cloaked.features.verification.VerificationType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.time.LocalDateTime

internal class FakeEmailRecoveryInformationalViewModel : EmailRecoveryInformationalActions,
    EmailRecoveryInformationalStates {
    /**
     * The getter builds a new flow on each access. It always holds an empty list, so no recovery
     * boxes ever appear.
     */
    override val accountRecoveryBoxes: StateFlow<List<AccountRecoveryBoxData>>
        get() = MutableStateFlow(listOf())

    override fun getVerificationFlow(): CommunicationSettingsVerificationFlowData =
        CommunicationSettingsVerificationFlowData(
            flow = VerificationProcessFlowType.INPUT,
            type = VerificationType.Email,
            emailEntity = null,
            phoneEntity = null,
        )

    /**
     * Ignores emailId. It always returns cloakID 0 and a verified, non-primary email with id 1,
     * and both timestamps are taken at call time.
     */
    override fun getAccountEmailSelection(emailId: Long): AccountEmailSelectionData {
        return AccountEmailSelectionData(
            cloakID = 0,
            email = PersonalEmail(
                id = 1,
                address = "test@mail.example",
                verified = true,
                primary = false,
                createdAt = LocalDateTime.now(),
                updatedAt = LocalDateTime.now(),
            ),
        )
    }
}
