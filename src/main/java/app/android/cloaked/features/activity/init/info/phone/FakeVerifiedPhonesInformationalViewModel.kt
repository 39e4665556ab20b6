/*
 * Implements the verified-phone states and actions with no repository. The number list is a fixed
 * two-entry StateFlow that never changes, and the verification flow is built as in the Hilt view
 * model, with the Text verification type.
 */
package app.android.cloaked.features.activity.init.info.phone

import app.android.cloaked.features.activity.init.InitActivityInformationalSheetData
import app.android.cloaked.features.verification.ActivityInitVerificationFlowData
import app.android.cloaked.features.verification.VerificationProcessFlowType
import app.android.cloaked.features.verification.VerificationType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class FakeVerifiedPhonesInformationalViewModel :
    VerifiedPhonesInformationalStates,
    VerifiedPhonesInformationalActions {

    /**
     * Set once here, and nothing in this class updates it.
     */
    private val phones: MutableStateFlow<List<String>> = MutableStateFlow(listOf("+12025550143", "+12025550178"))

    override val verifiedPhones: StateFlow<List<String>>
        get() = phones

    override fun createVerificationFlow(data: InitActivityInformationalSheetData): ActivityInitVerificationFlowData {
        return ActivityInitVerificationFlowData(
            data.cloakedContactData,
            data.colorPairs,
            data,
            VerificationProcessFlowType.INPUT,
            VerificationType.Text
        )
    }
}
