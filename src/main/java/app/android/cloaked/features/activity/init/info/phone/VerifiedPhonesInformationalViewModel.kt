/*
 * Hilt view model that keeps a live list of verified personal phone numbers from the repository
 * and builds the input-step verification flow of type Text. The init block subscribes once, so
 * verifiedPhones updates whenever the repository emits.
 */
package app.android.cloaked.features.activity.init.info.phone

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.features.activity.init.InitActivityInformationalSheetData
import app.android.cloaked.features.verification.ActivityInitVerificationFlowData
import app.android.cloaked.features.verification.VerificationProcessFlowType
import app.android.cloaked.features.verification.VerificationType
import app.android.cloaked.repository.profile.PersonalPhoneRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class VerifiedPhonesInformationalViewModel @Inject constructor(
    personalPhoneRepository: PersonalPhoneRepository,
) : ViewModel(), VerifiedPhonesInformationalStates, VerifiedPhonesInformationalActions {

    /**
     * Starts empty, so observers see an empty list until the repository first emits.
     */
    private val _verifiedPhones: MutableStateFlow<List<String>> = MutableStateFlow(listOf())

    init {
        // Each emission replaces the list. Unverified entries are dropped and order is kept, e.g.
        // [x verified, y unverified] yields [x]. Collection ends when viewModelScope is cancelled.
        personalPhoneRepository.personalPhonesFlow()
            .onEach { phones ->
                _verifiedPhones.value = phones.filter { phone -> phone.verified }
                    .map { it.number }
            }
            .launchIn(viewModelScope)
    }

    override val verifiedPhones: StateFlow<List<String>>
        get() = _verifiedPhones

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
