package app.android.cloaked.features.activity.init.info.email

import app.android.cloaked.features.activity.init.InitActivityInformationalSheetData
import app.android.cloaked.features.verification.ActivityInitVerificationFlowData

/**
 * Actions a screen may trigger; implemented by both the real and the fixed-data view models.
 */
interface VerifiedEmailInformationalActions {

    /**
     * creates verification flow for adding a new personal email
     */
    fun createVerificationFlow(data: InitActivityInformationalSheetData): ActivityInitVerificationFlowData
}
