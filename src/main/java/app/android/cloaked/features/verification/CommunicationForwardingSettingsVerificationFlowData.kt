/*
 * Parcelable verification data that pairs an ActivityType with the flow, the verification type,
 * and an optional email or phone, which both default to null.
 */
package app.android.cloaked.features.verification

import app.android.cloaked.domain.entities.ActivityType
import app.android.cloaked.domain.entities.PersonalEmail
import app.android.cloaked.domain.entities.PersonalPhone
import kotlinx.parcelize.Parcelize

/**
 * activityType is not part of the base class, but as a constructor property it is still written to
 * the parcel with the overridden fields.
 */
@Parcelize
data class CommunicationForwardingSettingsVerificationFlowData(
    val activityType: ActivityType,
    override val flow: VerificationProcessFlowType,
    override val type: VerificationType,
    override val emailEntity: PersonalEmail? = null,
    override val phoneEntity: PersonalPhone? = null,
) : VerificationFlowData(flow, type, emailEntity = emailEntity, phoneEntity = phoneEntity)
