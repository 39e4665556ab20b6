/*
 * Parcelable verification data for an email check with a caller-chosen flow and type. The email
 * may be omitted, defaulting to null, and the phone is always null.
 */
package app.android.cloaked.features.verification

import app.android.cloaked.domain.entities.PersonalEmail
import kotlinx.parcelize.Parcelize

@Parcelize
data class EmailForwardedToPersonalEmailVerificationFlowData(
    override val flow: VerificationProcessFlowType,
    override val type: VerificationType,
    override val emailEntity: PersonalEmail? = null
) : VerificationFlowData(
    flow = flow,
    type = type,
    phoneEntity = null,
    emailEntity = emailEntity
)
