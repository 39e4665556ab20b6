/*
 * Hilt view model that keeps a live list of verified personal email addresses from the repository
 * and builds the input-step email verification flow. The init block subscribes once, so
 * verifiedEmails can be read right away and updates whenever the repository emits.
 */
package app.android.cloaked.features.activity.init.info.email

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.features.activity.init.InitActivityInformationalSheetData
import app.android.cloaked.features.verification.ActivityInitVerificationFlowData
import app.android.cloaked.features.verification.VerificationProcessFlowType
import app.android.cloaked.features.verification.VerificationType
import app.android.cloaked.repository.profile.PersonalEmailRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class VerifiedEmailsInformationalViewModel @Inject constructor(
    personalEmailRepository: PersonalEmailRepository,
) : ViewModel(), VerifiedEmailInformationalStates, VerifiedEmailInformationalActions {

    /**
     * Starts empty, so observers see an empty list until the repository's first emission.
     */
    private val _verifiedEmails: MutableStateFlow<List<String>> = MutableStateFlow(listOf())

    init {
        // Each emission replaces the whole list. Entries whose verified is false are dropped and
        // the rest keep their order, e.g. [a verified, b unverified] becomes [a]. Collection stops
        // when viewModelScope is cancelled.
        personalEmailRepository.personalEmailsFlow()
            .onEach { emails ->
                _verifiedEmails.value = emails.filter { emailInfo -> emailInfo.verified }
                    .map { it.address }
            }.launchIn(viewModelScope)
    }

    override val verifiedEmails: StateFlow<List<String>>
        get() = _verifiedEmails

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
