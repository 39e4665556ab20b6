/*
 * Exposes which wallet landing page to show, derived again from each user profile update. Only an
 * Unavailable profile gets the waitlist; every other state, including NeedsSubscription and
 * NeedsKYC, gets the card list. The StateFlow starts collecting at once in viewModelScope and
 * holds null until the first profile arrives.
 */
package app.android.cloaked.features.wallet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.repository.profile.UserProfileRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class WalletLandingPageViewModel @Inject constructor(
    userProfileRepository: UserProfileRepository,
) : ViewModel() {

    val screen: StateFlow<WalletLandingScreen?> =
        userProfileRepository.userProfileUpdates()
            .map { profile ->
                when (profile.resolveAvailability()) {
                    CloakedPayAvailability.Unavailable -> WalletLandingScreen.Waitlist
                    else -> WalletLandingScreen.CloakedCardList
                }
            }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)
}

/**
 * The page the wallet tab shows: the Cloaked Pay waitlist or the user's cloaked cards.
 */
enum class WalletLandingScreen {
    Waitlist,
    CloakedCardList
}
