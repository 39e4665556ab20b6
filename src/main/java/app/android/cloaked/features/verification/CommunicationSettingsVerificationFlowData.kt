/*
 * Parcelable verification data where callers must supply flow, type, email and phone explicitly.
 * Nulls are allowed, but, unlike the sibling classes, no parameter has a default.
 */
package app.android.cloaked.features.verification

import app.android.cloaked.domain.entities.PersonalEmail
import app.android.cloaked.domain.entities.PersonalPhone
import kotlinx.parcelize.Parcelize

@Parcelize
data class CommunicationSettingsVerificationFlowData(
    override val flow: VerificationProcessFlowType,
    override val type: VerificationType,
    override val emailEntity: PersonalEmail?,
    override val phoneEntity: PersonalPhone?,
): VerificationFlowData(flow, type, emailEntity = emailEntity, phoneEntity = phoneEntity)
