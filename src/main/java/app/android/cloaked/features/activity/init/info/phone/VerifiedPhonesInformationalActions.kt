package app.android.cloaked.features.activity.init.info.phone

import app.android.cloaked.features.activity.init.InitActivityInformationalSheetData
import app.android.cloaked.features.verification.ActivityInitVerificationFlowData

/**
 * Actions a screen may trigger; implemented by both the real and the fixed-data view models.
 */
interface VerifiedPhonesInformationalActions {

    /**
     * creates verification flow for adding a new personal phone number
     */
    fun createVerificationFlow(data: InitActivityInformationalSheetData): ActivityInitVerificationFlowData
}
