/*
 * Parcelable verification data for adding a recovery email. The flow defaults to INPUT, the type
 * is always Email, and there is no phone. Reading emailEntity returns this class's value, even
 * though null is passed to the base constructor.
 */
package app.android.cloaked.features.verification

import app.android.cloaked.domain.entities.PersonalEmail
import kotlinx.parcelize.Parcelize

@Parcelize
data class AddSecurityEmailRecoveryVerificationFlowData(
    override val flow: VerificationProcessFlowType = VerificationProcessFlowType.INPUT,
    override val emailEntity: PersonalEmail? = null
) : VerificationFlowData(
    flow,
    type = VerificationType.Email,
    phoneEntity = null,
    emailEntity = null
)
