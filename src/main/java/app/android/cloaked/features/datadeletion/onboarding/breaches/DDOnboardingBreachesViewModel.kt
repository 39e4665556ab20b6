package app.android.cloaked.features.datadeletion.onboarding.breaches

import Ed.h_2
import Ed.w_2
import Vb.F_2
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.datasource.network.base.Resource
import app.android.cloaked.repository.profile.PersonalEmailRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class DDOnboardingBreachesViewModel @Inject constructor(
    val savedStateHandle: SavedStateHandle,
    val analyticsManager: AnalyticsManager,
    personalEmailRepository: PersonalEmailRepository
) : ViewModel() {

    /**
     * Starts at Loading unless the saved state already holds a page under "current_page".
     */
    val currentPage = savedStateHandle.c(DDOnboardingBreachesFlowPage.Loading, "current_page")

    init {
        val loader = personalEmailRepository.createPersonalEmailLoader(viewModelScope)

        h_2.l(w_2({ resource ->
            val personalEmails = resource.data

            // A verified email wins; otherwise the list is handed to F_2.Q.
            val verifiedOrFirstEmail = personalEmails?.firstOrNull { it.verified } ?: personalEmails?.let { F_2.Q(it) }
            // dataReceived is false only while loading with no usable email yet; an empty list
            // received while loading still counts as received.
            val dataReceived = !(verifiedOrFirstEmail == null && resource is Resource.Loading)

            // No branch applies while still loading with nothing found, so the page stays at its
            // last value, Loading at first.
            when {
                verifiedOrFirstEmail != null -> {
                    val nextPageRoute = if (verifiedOrFirstEmail.verified) DDOnboardingBreachesFlowPage.BreachesList(verifiedOrFirstEmail) else DDOnboardingBreachesFlowPage.EnterVerificationCode(verifiedOrFirstEmail)

                    savedStateHandle.e(nextPageRoute, "current_page")
                }

                dataReceived -> {
                    savedStateHandle.e(DDOnboardingBreachesFlowPage.AddEmail, "current_page")
                }
            }

            // Returning true keeps collecting; once data has arrived the collection is meant to
            // stop, so later loader emissions no longer change the page.
            !dataReceived
        }, loader.data), viewModelScope)
    }
}
