/*
 * Runs the autopay step of wallet card onboarding. It loads the default funding source once and
 * sets the agreement toggle from that source's stored autopay flag. On Next it either goes
 * straight to the default spending limit step or saves the changed setting first. The StateFlow,
 * the init block and onNextClicked all await one shared Deferred, so the source is loaded only
 * once.
 */
package app.android.cloaked.features.wallet.onboarding.autopay

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.domain.entities.cards.FundingSource
import app.android.cloaked.features.wallet.WalletDestination
import app.android.cloaked.features.wallet.fundingsource.GetDefaultFundingSourceUseCase
import app.android.cloaked.features.wallet.fundingsource.detail.UpdateAutopaySettingUseCase
import app.android.cloaked.navigation.ExternalDestination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.utils.coroutines.UiEventsFlow
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class AutopayEnrollmentViewModel @Inject constructor(
    getDefaultFundingSourceUseCase: GetDefaultFundingSourceUseCase,
    val navigator: Navigator,
    val updateAutopaySettingUseCase: UpdateAutopaySettingUseCase
) : ViewModel(),
    AutopayEnrollmentActions {

    // First funding source the loader actually delivers data for
    val fundingSourceDeferred: Deferred<FundingSource> =
        viewModelScope.async {
            // first() waits for the earliest non-null data. If the flow ends with none, it throws,
            // and every await on this Deferred rethrows that error.
            getDefaultFundingSourceUseCase.loadFundingSource(viewModelScope).data.mapNotNull { it.data }
                .first()
        }

    /**
     * Stays null until the Deferred completes. A resubscription only re-awaits the finished
     * Deferred, so it never reloads.
     */
    val fundingSourceFlow: StateFlow<FundingSource?> =
        flow { emit(fundingSourceDeferred.await()) }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * Init replaces this false default with the stored flag once loading finishes, which
     * overwrites any toggle made before then.
     */
    val autopayAgreed = MutableStateFlow(false)

    val errorEvents = UiEventsFlow<RequestError>()

    /**
     * Only the save path sets this. It stays false when nothing changed.
     */
    val submitting = MutableStateFlow(false)

    init {
        viewModelScope.launch {
            autopayAgreed.value = fundingSourceDeferred.await().isAutopayEnabled
        }
    }

    override fun onTermsAndConditionsClicked() {
        // Opens the terms document through external navigation and changes no state.
        navigator.navigateExternal(ExternalDestination.OpenLink("https://assets.example/AutoPay%20Authorization%20Terms.pdf"))
    }

    override fun onAutopayToggled(enabled: Boolean) {
        autopayAgreed.update {
            enabled
        }
    }

    override fun onNextClicked() {
        viewModelScope.launch {
            // Nothing changed, so there is no setting to save
            if (autopayAgreed.value == fundingSourceDeferred.await().isAutopayEnabled) {
                navigator.navigate(WalletDestination.CardsOnboardingDefaultSpendingLimit(true))
                return@launch
            }
            submitting.update { true }
            // For example, if the stored flag is false and the toggle is true, this calls
            // update(id, true).
            val response = updateAutopaySettingUseCase.update(fundingSourceDeferred.await().id.value, autopayAgreed.value)
            // On failure the user stays here and gets a RequestError event. On success the flow
            // moves to the same step as the no-change path.
            response.fold(
                onFailure = { t -> errorEvents.emit(RequestError.throwableToRequestErrorInstance(t)) },
                onSuccess = {
                    navigator.navigate(WalletDestination.CardsOnboardingDefaultSpendingLimit(true))
                }
            )

            // Runs after either branch, so a failed save also clears submitting.
            submitting.update { false }
        }
    }
}
