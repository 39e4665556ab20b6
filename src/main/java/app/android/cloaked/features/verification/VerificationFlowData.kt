/*
 * Common base for verification payloads. Each shown subclass overrides these open properties and
 * uses @Parcelize to write them to a Parcel, and may leave either contact entity null.
 */
package app.android.cloaked.features.verification

import android.os.Parcelable
import app.android.cloaked.domain.entities.PersonalEmail
import app.android.cloaked.domain.entities.PersonalPhone

abstract class VerificationFlowData(
    open val flow: VerificationProcessFlowType,
    open val type: VerificationType,
    open val phoneEntity: PersonalPhone?,
    open val emailEntity: PersonalEmail?
) : Parcelable
