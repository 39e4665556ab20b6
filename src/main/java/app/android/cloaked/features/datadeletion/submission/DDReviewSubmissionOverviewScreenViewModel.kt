/*
 * Drives the review submission overview. It reads the phone scan result from saved navigation
 * arguments, seeds the UI state with it, and merges that state with the user's subscription so the
 * screen knows whether the user is paid. The actions and the back click go through the Navigator:
 * to the privacy policy link, to the review form (which carries the same scan result), to the
 * paywall, or back.
 */
package app.android.cloaked.features.datadeletion.submission

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.android.cloaked.domain.entities.UserSubscription
import app.android.cloaked.features.datadeletion.phonenumberscan.webview.PhoneScanResult
import app.android.cloaked.features.paywall.SubscriptionsDestination
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.ExternalDestination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.profile.UserProfileRepository

import java.time.ZonedDateTime

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
public class DDReviewSubmissionOverviewScreenViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val navigator: Navigator,
    private val userProfileRepository: UserProfileRepository,
) :
    ViewModel(),
    DDReviewSubmissionActions,
    DDReviewSubmissionStates {
    /**
     * Throws IllegalStateException during construction if the "phone_scan_result" argument is
     * absent, so every route to this screen must supply it.
     */
    private val phoneScanResult: PhoneScanResult = checkNotNull(savedStateHandle.get<PhoneScanResult>("phone_scan_result"))

    /**
     * Seeded once: the search date is the moment the ViewModel is created, and recordsFound is
     * always true here.
     */
    private val uiStateFlow = MutableStateFlow(
        DDReviewSubmissionUiState(
            firstName = phoneScanResult.firstName,
            lastName = phoneScanResult.lastName,
            age = phoneScanResult.age,
            dateSearchedOn = ZonedDateTime.now(),
            recordsFound = true,
        ),
    )

    /**
     * Re-emits only when the seed state or a distinct subscription changes. Until both sources
     * have emitted, collectors see the default state, where isUserPaid is null. Eager sharing
     * starts collecting as soon as the ViewModel exists.
     */
    override val uiState: StateFlow<DDReviewSubmissionUiState> =
        combine(
            uiStateFlow,
            userProfileRepository.userProfileUpdates()
                .map { it.subscription }
                .distinctUntilChanged(),
        ) { uiState, subscription ->
            uiState.copy(isUserPaid = subscription is UserSubscription.Paid)
        }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.Eagerly,
                initialValue = DDReviewSubmissionUiState(),
            )

    override fun openPrivacyPolicy() {
        navigator.navigateExternal(ExternalDestination.OpenLink("https://www.cloaked.com/privacy-policy"))
    }

    override fun openReviewForm() {
        navigator.navigate(Destination.DDReviewFormSubmissionDestination(phoneScanResult = phoneScanResult))
    }

    override fun openPaywall() {
        navigator.navigate(SubscriptionsDestination.Paywall)
    }

    fun onBackClicked() {
        navigator.goBack()
    }
}
