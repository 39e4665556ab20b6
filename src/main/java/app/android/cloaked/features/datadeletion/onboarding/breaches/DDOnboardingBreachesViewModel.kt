/*
 * Tracks which page the data-deletion breaches onboarding shows, keeping it in saved state under
 * one key that the UI collects as a flow. At start it watches the personal email loader once to
 * choose the breaches list, a verification code or adding an email. The two callbacks then move
 * the page forward.
 */
package app.android.cloaked.features.datadeletion.onboarding.breaches

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.datasource.network.base.Resource
import app.android.cloaked.domain.entities.PersonalEmail
import app.android.cloaked.repository.profile.PersonalEmailRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.takeWhile

@HiltViewModel
class DDOnboardingBreachesViewModel @Inject constructor(
    val savedStateHandle: SavedStateHandle,
    val analyticsManager: AnalyticsManager,
    personalEmailRepository: PersonalEmailRepository
) : ViewModel() {

    /**
     * Starts at Loading until the init collector or a callback writes the same key, and the value
     * survives process recreation.
     */
    val currentPage = savedStateHandle.getStateFlow<DDOnboardingBreachesFlowPage>("current_page", DDOnboardingBreachesFlowPage.Loading)

    init {
        val loader = personalEmailRepository.createPersonalEmailLoader(viewModelScope)

        loader.data.takeWhile { resource ->
            val personalEmails = resource.data

            // A verified email wins; otherwise the first one.
            val verifiedOrFirstEmail = personalEmails?.firstOrNull { it.verified } ?: personalEmails?.firstOrNull()
            // Only an empty result that is still loading counts as not yet received. A loading
            // resource with no emails keeps waiting, while a finished one with no emails leads to
            // AddEmail.
            val dataReceived = !(verifiedOrFirstEmail == null && resource is Resource.Loading<*>)

            when {
                verifiedOrFirstEmail != null -> {
                    val nextPageRoute = if (verifiedOrFirstEmail.verified) DDOnboardingBreachesFlowPage.BreachesList(verifiedOrFirstEmail) else DDOnboardingBreachesFlowPage.EnterVerificationCode(verifiedOrFirstEmail)

                    savedStateHandle["current_page"] = nextPageRoute
                }

                dataReceived -> {
                    savedStateHandle["current_page"] = DDOnboardingBreachesFlowPage.AddEmail
                }
            }

            // Returning false ends the collection, so the page is chosen once and later loader
            // updates cannot override the callbacks.
            !dataReceived
        }.launchIn(viewModelScope)
    }

    /**
     * A newly added email goes straight to the breaches when it is already verified, else to its
     * verification code.
     */
    fun onPersonalEmailAdded(email: PersonalEmail) {
        savedStateHandle["current_page"] =
            if (email.verified) DDOnboardingBreachesFlowPage.BreachesList(email) else DDOnboardingBreachesFlowPage.EnterVerificationCode(email)
    }

    fun onEmailVerified(email: PersonalEmail) {
        savedStateHandle["current_page"] = DDOnboardingBreachesFlowPage.BreachesList(email)
    }
}
