/*
 * Backs the subscription introduction sheet with two eagerly started state flows and two
 * navigation actions. endTimeState stays null unless the pricing experiment payload has an early
 * bird offering id; then it follows profile updates, mapping each to the trial end after the
 * current time. pricesToShow starts as null, then emits one SubscriptionPrices. Construction also
 * marks the plans modal as seen.
 */
package app.android.cloaked.features.home.subscription

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.common.DefaultDateTimeProvider
import app.android.cloaked.common.toSystemLocalDateTime
import app.android.cloaked.domain.entities.UpdateOnboardingFlag
import app.android.cloaked.features.paywall.GetSubscriptionPackagesUseCase
import app.android.cloaked.features.paywall.SubscriptionsDestination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.profile.UserProfileRepository
import app.android.cloaked.subscriptions.SubscriptionPeriod
import app.android.cloaked.utils.featureflags.CheckFeatureFlagUseCase
import app.android.cloaked.utils.featureflags.ProductExperiment
import app.android.cloaked.utils.featureflags.toPricingPayload
import java.time.LocalDateTime
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@Suppress("LongParameterList")
@HiltViewModel
class SubscriptionIntroductionViewModel @Inject constructor(
    private val navigator: Navigator,
    private val dateTimeProvider: DefaultDateTimeProvider,
    private val getSubscriptionPackagesUseCase: GetSubscriptionPackagesUseCase,
    userProfileRepository: UserProfileRepository,
    featureFlagUseCase: CheckFeatureFlagUseCase,
) : ViewModel() {
    val endTimeState: StateFlow<LocalDateTime?> =
        run {
            // The experiment is read once, during construction, so the branch chosen here holds
            // for the view model's lifetime.
            val pricing = featureFlagUseCase.getExperimentInfo(ProductExperiment.Pricing)
            if (pricing.toPricingPayload()?.earlyBirdOfferingId != null) {
                // getNow is called again for every profile update, so each end time is computed
                // against that moment rather than against construction time.
                userProfileRepository
                    .userProfileUpdates()
                    .map { userProfile ->
                        userProfile.getTrialEndAfter(dateTimeProvider.getNow().toSystemLocalDateTime())
                    }
                    .stateIn(
                        scope = viewModelScope,
                        started = SharingStarted.Eagerly,
                        initialValue = null,
                    )
            } else {
                // Never receives a value, so in this branch endTimeState is null for good.
                MutableStateFlow<LocalDateTime?>(null)
            }
        }

    val pricesToShow =
        flow {
            // Default prices in case we don't retrieve the packages successfully
            var pricePerMonth = "$10.00"
            var pricePerYear = "$96.00"

            getSubscriptionPackagesUseCase.get(null).getOrNull()?.let { packages ->
                val annualPackage = packages.firstOrNull { it.period == SubscriptionPeriod.Annually }
                val monthlyPackage = packages.firstOrNull { it.period == SubscriptionPeriod.Monthly }

                // Each price is replaced on its own: if getOrNull yields null or no Monthly
                // package exists, "$10.00" remains while the annual price may still update.
                monthlyPackage?.formattedPrice?.let { pricePerMonth = it }
                annualPackage?.formattedPrice?.let { pricePerYear = it }
            }

            // Emits only once; until then collectors see the stateIn initial null.
            emit(SubscriptionPrices(pricePerMonth, pricePerYear))
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    init {
        // Mark the plans modal as seen by the user
        userProfileRepository.updateOnboardingFlags(
            listOf(
                UpdateOnboardingFlag.HasSeenPlansModal(),
            ),
        )
    }

    // Skipping (or going back) only closes the introduction sheet.
    fun onSkipClicked() {
        navigator.navigateBack()
    }

    fun onSubscribeClicked() {
        navigator.navigate(SubscriptionsDestination.Paywall)
    }
}
