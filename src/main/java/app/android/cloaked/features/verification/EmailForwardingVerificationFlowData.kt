/*
 * Shares the shape of the forwarded-to-personal-email data: the caller supplies flow and type, the
 * email is optional, and the base always gets a null phone.
 */
package app.android.cloaked.features.verification

import app.android.cloaked.domain.entities.PersonalEmail
import kotlinx.parcelize.Parcelize

@Parcelize
data class EmailForwardingVerificationFlowData(
    override val flow: VerificationProcessFlowType,
    override val type: VerificationType,
    override val emailEntity: PersonalEmail? = null
) : VerificationFlowData(
    flow = flow,
    type = type,
    phoneEntity = null,
    emailEntity = emailEntity
)
