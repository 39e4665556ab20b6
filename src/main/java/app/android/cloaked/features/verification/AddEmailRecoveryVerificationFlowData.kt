/*
 * Verification data for adding a recovery email, which fixes the type to Email and passes no phone
 * entity.
 */
package app.android.cloaked.features.verification

import android.os.Parcelable
import app.android.cloaked.domain.entities.PersonalEmail
import kotlinx.parcelize.Parcelize

@Parcelize
data class AddEmailRecoveryVerificationFlowData(
    override val flow: VerificationProcessFlowType,
    override val emailEntity: PersonalEmail? = null,
) : VerificationFlowData(flow, VerificationType.Email, null, emailEntity),
    Parcelable
