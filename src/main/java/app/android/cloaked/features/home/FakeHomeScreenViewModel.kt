/*
 * Supplies fixed home-screen state with no behaviour, so a home screen can run without real data.
 * The account state is set once and never updated, and every action callback is empty.
 */
package app.android.cloaked.features.home

import app.android.cloaked.domain.entities.UserSubscription
import app.android.cloaked.features.common.CloakIdentifierType
import app.android.cloaked.features.wallet.CloakedPayAvailability
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal class FakeHomeScreenViewModel : HomeScreenStates, HomeScreenActions {
    /**
     * Never written after construction, so userAccountState always emits this one value; since pay
     * is Available, isCloakedPayEnabled is true.
     */
    private val state = MutableStateFlow(
        HomeScreenUserAccountState(
            cloakedPayAvailability = CloakedPayAvailability.Available,
            hasHitPhoneNumberLimit = false,
            userSubscription = UserSubscription.Unknown,
            earlyBirdSaleData = null,
            userDeletionDate = null
        )
    )

    /**
     * Each call builds a new flow, so a value written through one returned flow is not seen by a
     * later call.
     */
    override fun loadingState(): MutableStateFlow<HomeScreenLoadingState> {
        return MutableStateFlow(HomeScreenLoadingState.sampleState)
    }

    override fun userAccountState(): StateFlow<HomeScreenUserAccountState> = state
    override fun createEmptyIdentity() {
    }

    override fun onUpgradeAccountClicked() {
    }

    override fun onRestoreAccountClicked() {
    }

    override fun onUpgradeFreeTrialClicked() {
    }

    override fun onIdentifierSelected(cloakIdentifierType: CloakIdentifierType) {
    }

    override fun onGenerateTotp() {
    }

    override fun onNewUserSaleBannerClicked() {
    }
}
