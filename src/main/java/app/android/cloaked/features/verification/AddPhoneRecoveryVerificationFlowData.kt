/*
 * Verification data for adding a recovery phone, which fixes the type to Text and passes no email
 * entity.
 */
package app.android.cloaked.features.verification

import android.os.Parcelable
import app.android.cloaked.domain.entities.PersonalPhone
import kotlinx.parcelize.Parcelize

@Parcelize
data class AddPhoneRecoveryVerificationFlowData(
    override val flow: VerificationProcessFlowType,
    override val phoneEntity: PersonalPhone? = null,
) : VerificationFlowData(flow, VerificationType.Text, phoneEntity, null),
    Parcelable
