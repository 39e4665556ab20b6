/*
 * Drives the onboarding step that saves the default card spending limit. saveSpendingLimit raises
 * isSaving and passes the setting to the update use case. It then either goes to the
 * onboarding-done screen, clearing the back stack to a route picked by a navigation argument, or
 * emits the failure as a RequestError on errorEvents.
 */
package app.android.cloaked.features.wallet.onboarding.limit

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.navOptions
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.domain.entities.cards.SpendingLimitSetting
import app.android.cloaked.features.wallet.WalletDestination
import app.android.cloaked.features.wallet.spendinglimit.UpdateSpendingLimitUseCase
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.utils.coroutines.UiEventsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class CardsOnboardingDefaultSpendingLimitViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val navigator: Navigator,
    val updateSpendingLimitUseCase: UpdateSpendingLimitUseCase,
) : ViewModel() {

    // Decides which route is popped once the limit has been saved
    val autopayEnrollment: Boolean =
        savedStateHandle.get<Boolean>(
            WalletDestination.CardsOnboardingDefaultSpendingLimit.FROM_AUTOPAY_ENROLLMENT_ARGUMENT.name
        ) ?: false

    /**
     * True while a save is in flight, and reset after either outcome.
     */
    val isSaving = MutableStateFlow(false)

    /**
     * Carries save failures, already mapped to RequestError, for the UI to show.
     */
    val errorEvents = UiEventsFlow<RequestError>()

    fun onBackClicked() {
        navigator.navigateBack(null)
    }

    fun saveSpendingLimit(spendingLimit: SpendingLimitSetting) {
        viewModelScope.launch {
            isSaving.update { true }
            updateSpendingLimitUseCase.updateDefault(spendingLimit)
                .fold(
                    { navigator.navigate(WalletDestination.OnboardingDone, navOptions = navOptions {
                        // An inclusive pop removes the named route and everything above it, so
                        // Back from OnboardingDone cannot return into this flow. When the argument
                        // is missing, autopayEnrollment is false and this screen's own route is
                        // used.
                        popUpTo(
                            route = if (autopayEnrollment) {
                                WalletDestination.AutopayEnrollment.buildRoute()
                            } else {
                                WalletDestination.CardsOnboardingDefaultSpendingLimit.buildRoute()
                            }
                        ) {
                            inclusive = true
                        }
                    }) },
                    { errorEvents.emit(RequestError.throwableToRequestErrorInstance(it)) }
                )
            isSaving.update { false }
        }
    }
}
