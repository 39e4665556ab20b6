package app.android.cloaked.features.paywall

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.R
import app.android.cloaked.analytics.events.SubscriptionEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.datasource.network.base.ConnectivityError
import app.android.cloaked.datasource.network.base.Resource
import app.android.cloaked.features.settings.account.subscription.RestorePurchaseErrorType
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.profile.UserProfileRepository
import app.android.cloaked.subscriptions.InvalidPromoCodeError
import app.android.cloaked.subscriptions.ProductId
import app.android.cloaked.subscriptions.PurchaseSubscriptionError
import app.android.cloaked.subscriptions.SubscriptionManager
import app.android.cloaked.subscriptions.SubscriptionPackage
import app.android.cloaked.subscriptions.SubscriptionPeriod
import app.android.cloaked.utils.coroutines.UiEventsFlow
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import kotlin.time.DurationUnit

@HiltViewModel
class PaywallViewModel @Inject constructor(
    private val subscriptionManager: SubscriptionManager,
    private val userProfileRepository: UserProfileRepository,
    private val navigator: Navigator,
    private val analyticsManager: AnalyticsManager,
    private val savedStateHandle: SavedStateHandle,
    private val getSubscriptionPackagesUseCase: GetSubscriptionPackagesUseCase,
) : ViewModel(), PaywallActions {
    /**
     * The id of the selected package, or null if none is selected
     */
    private val selectedPackageId: MutableStateFlow<ProductId?> = MutableStateFlow(null)

    /**
     * Resource of the available packages
     */
    private val subscriptionPackagesState: MutableStateFlow<Resource<List<SubscriptionPackage>>> =
        MutableStateFlow(Resource.Loading(null))

    /**
     * The UI state derived reactively from [subscriptionPackagesState] and [selectedPackageId].
     */
    val uiState: StateFlow<PaywallUiState> =
        combine(subscriptionPackagesState, selectedPackageId) { resource, selectedPackageId ->
            val packages = resource.data.orEmpty()
            // A result of 0 here means the savings use the fallback branch below.
            val maxPackagePriceForAMonth = packages.maxOfOrNull { it.monthlyPriceMicros } ?: 0L
            PaywallUiState(
                subscriptionPackages = packages.map { pkg ->
                    SubscriptionPackageUiModel(
                        id = pkg.productId,
                        title = when (pkg.period) {
                            // Only MONTHLY gets the monthly title. Every other period falls back
                            // to the annual string.
                            SubscriptionPeriod.Monthly -> R.string.subscription_paywall_monthly
                            else -> R.string.subscription_paywall_annual
                        },
                        price = pkg.formattedPrice,
                        billingIntervalDays = pkg.productDuration?.toLong(DurationUnit.DAYS),
                        subscriptionPeriod = pkg.period,
                        freeTrialPeriodDays = pkg.freeTrialDuration?.toLong(DurationUnit.DAYS),
                        savePercentage = ((if (maxPackagePriceForAMonth != 0L) {
                            // Savings are measured against the most expensive monthly price. For
                            // example, with a max of 10,000,000 micros and this package at
                            // 8,000,000, the result is 1 - 0.8 = 0.2, shown as 20. The most
                            // expensive package always gets 0.
                            1f - pkg.monthlyPriceMicros.toFloat() / maxPackagePriceForAMonth
                        } else {
                            // This branch avoids dividing by zero when there are no packages or
                            // every monthly price is 0. Each package then shows 100.
                            1f
                        }) * 100).roundToInt()
                    )
                },
                isLoading = resource is Resource.Loading,
                loadingError = (resource as? Resource.Error)?.error,
                selectedPackageId = selectedPackageId,
            )
        }.stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            PaywallUiState(
                subscriptionPackages = emptyList(),
                isLoading = true,
                loadingError = null,
                selectedPackageId = null,
            )
        )

    /**
     * Promo code UI state derived from [savedStateHandle]. The current input is persisted so it
     * survives configuration changes and process death; [isValid] is runtime-only.
     */
    val promoCodeUiState: MutableStateFlow<PromoCodeUiState> =
        MutableStateFlow(
            PromoCodeUiState(
                currentInput = savedStateHandle[PROMO_CODE_INPUT_KEY] ?: "",
                showError = false,
            )
        )

    /**
     * Whether a checkout is in progress, e.g. showing a loading spinner while the purchase and
     * confirmation requests are running.
     */
    val progressDialogState = MutableStateFlow(false)

    /**
     * Event flow for signaling checkout failures, so the UI can show an error message.
     */
    val purchaseFailedEvent = UiEventsFlow<Unit>()

    /**
     * Event flow for signaling restore purchase failures with a specific error type,
     * so the UI can show the appropriate error message.
     */
    val restorePurchaseErrorEvent = UiEventsFlow<RestorePurchaseErrorType?>()

    /**
     * Event flow emitting the submitted promo code when a promo package is about to be purchased.
     */
    val toastEvent = UiEventsFlow<String>()

    init {
        viewModelScope.launch {
            if (subscriptionManager.hasActiveSubscription()) {
                loadSubscriptionPackages()
            }
        }

        // The screen view is tracked on creation whether or not packages are loaded.
        analyticsManager.track(SubscriptionEvent.CheckoutScreen)
    }

    /**
     * Resetting to Loading first lets a retry clear a previous error before the request finishes.
     */
    private suspend fun loadSubscriptionPackages() {
        subscriptionPackagesState.value = Resource.Loading(null)
        // Passing null asks for the regular packages rather than promo packages. The first package
        // becomes the default selection, so a successful load never leaves the selection empty
        // unless the list itself is empty.
        getSubscriptionPackagesUseCase.get(null).fold(
            onSuccess = { result ->
                selectedPackageId.value = result.firstOrNull()?.productId
                subscriptionPackagesState.value = Resource.Success(result)
            },
            onFailure = {
                subscriptionPackagesState.value = Resource.Error(ConnectivityError, null)
            },
        )
    }

    /**
     * Fetches the packages for the current promo code. Returns the first fetched package or null on error.
     */
    private suspend fun loadPromotionalSubscription(promoCode: String): SubscriptionPackage? {
        // The promo result is not written into subscriptionPackagesState, so the regular list
        // stays as it was.
        return getSubscriptionPackagesUseCase.get(promoCode).fold(
            onSuccess = { promoPackages ->
                // An empty list means the promo code is invalid.
                if (promoPackages.isEmpty()) {
                    // A successful empty response is treated the same as InvalidPromoCodeError.
                    // Only other failures are reported as a connectivity error on the package
                    // list.
                    promoCodeUiState.update { it.withErrorShown() }
                }
                promoPackages.firstOrNull()
            },
            onFailure = {
                when (it) {
                    is InvalidPromoCodeError -> promoCodeUiState.update { it.withErrorShown() }
                    else -> subscriptionPackagesState.value =
                        Resource.Error(ConnectivityError, null)
                }
                null
            },
        )
    }

    /**
     * Calls the API service to confirm the subscription and navigates to the recovery key prompt if successful.
     */
    private fun confirmSubscriptionWithApi(productId: String) {
        // This runs in its own coroutine, so callers return before confirmation finishes. Only
        // this block's callbacks clear progressDialogState after the API answers.
        viewModelScope.launch {
            userProfileRepository.changePassword(productId = productId).fold(
                onSuccess = {
                    progressDialogState.value = false
                    navigator.navigate(Destination.RecoveryKeySubscriptionPrompt)
                },
                onFailure = {
                    progressDialogState.value = false
                    purchaseFailedEvent.emit(Unit)
                },
            )
        }
    }

    override fun onRestoreSubscriptionClicked() {
        viewModelScope.launch {
            progressDialogState.value = true

            subscriptionManager.getActiveProductId().fold(
                onSuccess = { productId ->
                    if (productId != null) {
                        // Restore confirms the product the store reports as active, not the
                        // package currently selected on screen.
                        confirmSubscriptionWithApi(productId.value)
                    } else {
                        // No active purchase found
                        restorePurchaseErrorEvent.emit(RestorePurchaseErrorType.NoActivePurchaseFound)
                    }
                },
                onFailure = {
                    restorePurchaseErrorEvent.emit(RestorePurchaseErrorType.Failure)
                },
            )
            // This runs right after the restore lookup, without waiting for the confirmation
            // launched above.
            progressDialogState.value = false
        }
    }

    override fun onPromoCodeInputChanged(newInput: String) {
        // The input is persisted before updating the state so that promoCodeUiState can rebuild it
        // from SavedStateHandle after process death.
        savedStateHandle[PROMO_CODE_INPUT_KEY] = newInput
        // Any edit resets validity, so canSubmit depends on the new input alone.
        promoCodeUiState.value = PromoCodeUiState(currentInput = newInput, showError = false)
        // Editing the promo code clears the package selection. While no promo is submittable,
        // checkout then finds no target and stops.
        selectedPackageId.value = null
    }

    override fun onPackageSelected(productId: String) {
        selectedPackageId.value = ProductId(productId)
    }

    override fun onActivateSubscriptionClicked() {
        viewModelScope.launch {
            progressDialogState.value = true

            // canSubmit is read again after loading, so an edit made during the fetch can change
            // whether the submit event fires.
            val targetPackage = if (promoCodeUiState.value.canSubmit) {
                // Promo code path: always fetch the fresh package, never use cached state.
                loadPromotionalSubscription(promoCodeUiState.value.currentInput)
            } else {
                // This reads the derived uiState. Because it is shared eagerly, it reflects the
                // latest selectedPackageId.
                val selectedId = uiState.value.selectedPackageId
                subscriptionPackagesState.value.data
                    ?.firstOrNull { it.productId == selectedId }
            }

            // A null target covers no selection, a missing package, an invalid promo code or a
            // failed fetch. In every case the spinner is cleared and nothing is purchased or
            // tracked.
            if (targetPackage == null) {
                progressDialogState.value = false
                return@launch
            }

            if (promoCodeUiState.value.canSubmit) {
                toastEvent.emit(promoCodeUiState.value.currentInput)
            }

            // The enum name is lowercased for analytics, so MONTHLY becomes "monthly".
            val subscriptionPeriod = targetPackage.period.name.lowercase()
            analyticsManager.track(SubscriptionEvent.CheckoutAttempted(subscriptionPeriod))

            // On success the spinner stays on until confirmSubscriptionWithApi completes.
            subscriptionManager.purchasePackage(targetPackage).fold(
                onSuccess = {
                    analyticsManager.track(SubscriptionEvent.CheckoutSuccess(subscriptionPeriod))
                    confirmSubscriptionWithApi(targetPackage.productId.value)
                },
                onFailure = {
                    progressDialogState.value = false
                    if ((it as? PurchaseSubscriptionError)?.alreadyPurchased == true) {
                        // The package is already purchased, so confirm it with the API.
                        confirmSubscriptionWithApi(targetPackage.productId.value)
                    } else if ((it as? PurchaseSubscriptionError)?.retryable == true) {
                        // Retryable failures are only tracked; no error event is shown to the
                        // user.
                        analyticsManager.track(
                            SubscriptionEvent.CheckoutFail(
                                subscriptionPeriod,
                                "user_cancelled"
                            )
                        )
                    } else {
                        analyticsManager.track(
                            SubscriptionEvent.CheckoutFail(
                                subscriptionPeriod,
                                "subscription failed"
                            )
                        )
                        // Only non-retryable failures that are not already-purchased reach the
                        // user as a checkout error.
                        purchaseFailedEvent.emit(Unit)
                    }
                },
            )
        }
    }

    override fun onBackClicked() {
        navigator.goBackInMain()
    }

    override fun onRetryLoadingClicked() {
        // Reloading resets the selection to the first package on success.
        viewModelScope.launch { loadSubscriptionPackages() }
    }

    companion object {
        /**
         * This is the SavedStateHandle key for the promo input. Changing it loses input that was
         * saved under the old key.
         */
        private const val PROMO_CODE_INPUT_KEY = "promo_code_input"
    }
}
