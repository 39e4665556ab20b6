/*
 * Drives the screen for adding a first funding source. It reads an onboarding flag from the
 * navigation arguments once, at construction, so the flag holds for the ViewModel's whole life. It
 * exposes the allowed funding source types as a state flow built from the user profile, and that
 * list is empty until the first profile arrives. Clicks become navigator calls: a chosen type
 * opens the create screen, and when creation reports back, the flag decides between autopay
 * enrollment and going back.
 */
package app.android.cloaked.features.wallet.onboarding.fundingsource

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.domain.entities.cards.FundingSource
import app.android.cloaked.domain.entities.cards.FundingSourceType
import app.android.cloaked.features.wallet.WalletDestination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.profile.UserProfileRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * Offers the funding source types the user may add; inside card onboarding the flow goes on to
 * autopay enrollment once one is added, or to the skip sheet.
 */
@HiltViewModel
class AddFirstFundingSourceViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val navigator: Navigator,
    userProfileRepository: UserProfileRepository,
) : ViewModel() {

    /**
     * A missing argument counts as not onboarding, so the screen returns after creation instead of
     * going on to autopay.
     */
    val isOnboardingFlowState: Boolean =
        savedStateHandle.get<Boolean>(WalletDestination.AddFirstFundingSource.IS_IN_ONBOARDING_ARGUMENT.name) ?: false

    /**
     * Users not allowed all types can add only Credit sources, as on the funding source list.
     */
    val fundingSourceTypes: StateFlow<List<FundingSourceType>> =
        userProfileRepository.userProfileUpdates()
            .map { userProfile ->
                if (userProfile.allowAllFundingSourceTypes) {
                    FundingSourceType.availableTypes()
                } else {
                    // Without the permission the list always has exactly one entry, Credit.
                    listOf(FundingSourceType.Credit)
                }
            }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())

    /**
     * The chosen type travels in the destination, so the create screen knows which kind of source
     * to build.
     */
    fun onAddFundingSourceClicked(type: FundingSourceType) {
        navigator.navigate(WalletDestination.CreateFundingSource(type = type))
    }

    /**
     * The created source itself is not read; only the onboarding flag decides where to go next.
     */
    fun onFundingSourceCreated(fundingSource: FundingSource) {
        if (isOnboardingFlowState) {
            navigator.navigate(WalletDestination.AutopayEnrollment)
        } else {
            // Outside onboarding, creation simply returns to wherever this screen was opened from.
            navigator.navigateBack(null)
        }
    }

    /**
     * Opens the skip sheet, which lets the user either come back here or continue without a
     * source.
     */
    fun onSkipClicked() {
        navigator.navigate(WalletDestination.SkipFirstFundingSource)
    }

    fun onBackClicked() {
        navigator.navigateBack(null)
    }
}
