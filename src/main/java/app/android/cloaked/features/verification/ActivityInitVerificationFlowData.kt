/*
 * Carries the verification inputs for the activity-init flow, plus contact text, colors and sheet
 * data for that screen. Its flow, type and contact entities are forwarded to VerificationFlowData,
 * with the phone entity passed before the email entity.
 */
package app.android.cloaked.features.verification

import android.os.Parcelable
import app.android.cloaked.datasource.network.models.ColorPairs
import app.android.cloaked.domain.entities.PersonalEmail
import app.android.cloaked.domain.entities.PersonalPhone
import app.android.cloaked.features.activity.init.InitActivityInformationalSheetData
import kotlinx.parcelize.Parcelize

@Parcelize
data class ActivityInitVerificationFlowData(
    val cloakedContactData: String,
    val colorPairs: ColorPairs,
    val initActivityData: InitActivityInformationalSheetData,
    override val flow: VerificationProcessFlowType,
    override val type: VerificationType,
    override val emailEntity: PersonalEmail? = null,
    override val phoneEntity: PersonalPhone? = null,
) : VerificationFlowData(flow, type, phoneEntity, emailEntity),
    Parcelable
