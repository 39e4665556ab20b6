/*
 * Implements the verified-email states and actions without a repository. The email list is a fixed
 * two-entry StateFlow that never changes, and the verification flow is built exactly as in the
 * Hilt view model.
 */
package app.android.cloaked.features.activity.init.info.email

import app.android.cloaked.features.activity.init.InitActivityInformationalSheetData
import app.android.cloaked.features.verification.ActivityInitVerificationFlowData
import app.android.cloaked.features.verification.VerificationProcessFlowType
import app.android.cloaked.features.verification.VerificationType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class FakeVerifiedEmailsInformationalViewModel :
    VerifiedEmailInformationalStates,
    VerifiedEmailInformationalActions {

    /**
     * Seeded once at construction, and nothing in this class writes to it again.
     */
    private val emails: MutableStateFlow<List<String>> = MutableStateFlow(listOf("test@test.com", "another@test.com"))

    override val verifiedEmails: StateFlow<List<String>>
        get() = emails


    override fun createVerificationFlow(data: InitActivityInformationalSheetData): ActivityInitVerificationFlowData {
        return ActivityInitVerificationFlowData(
            data.cloakedContactData,
            data.colorPairs,
            data,
            VerificationProcessFlowType.INPUT,
            VerificationType.Email
        )
    }
}
