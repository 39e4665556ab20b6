/*
 * Tests two view models behind the home screen's subscription sheets, using fakes that log calls
 * into one shared list. The navigator and the profile repository fake both append to it, so
 * navigation and onboarding-flag updates can be checked in the order they happened. Store packages
 * are real RevenueCat Package objects over fake StoreProducts that give a type-named id, a
 * formatted price and a period. Each test idles the main looper after building its view model so
 * start-up work finishes before the action.
 */
package app.android.cloaked.features.home.subscription

import android.app.Application
import android.os.Looper
import app.android.cloaked.analytics.manager.DefaultAnalyticsManager
import app.android.cloaked.common.DefaultDateTimeProvider
import app.android.cloaked.domain.entities.SubscriptionInfo
import app.android.cloaked.domain.entities.SubscriptionPlatform
import app.android.cloaked.domain.entities.UpdateOnboardingFlag
import app.android.cloaked.domain.entities.UserProfile
import app.android.cloaked.domain.entities.UserSubscription
import app.android.cloaked.features.paywall.GetSubscriptionPackagesUseCase
import app.android.cloaked.features.paywall.SubscriptionsDestination
import app.android.cloaked.navigation.ExternalDestination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.posthog.PostHogManager
import app.android.cloaked.posthog.experiments.ProductExperimentProvider
import app.android.cloaked.repository.profile.UserProfileRepository
import app.android.cloaked.subscriptions.SubscriptionManager
import app.android.cloaked.subscriptions.SubscriptionPackage
import app.android.cloaked.testing.fake
import app.android.cloaked.utils.featureflags.CheckFeatureFlagUseCase
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PackageType
import com.revenuecat.purchases.models.Period
import com.revenuecat.purchases.models.Price
import com.revenuecat.purchases.models.StoreProduct
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The subscription sheets opened from home: the introduction marks the plans seen, shows the store's
 * monthly and yearly prices and sends a subscriber to the paywall; the activation sheet's "manage"
 * closes it and opens the store's subscription page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SubscriptionSheetsViewModelTest {

    /**
     * Shared by the navigator and every profiles fake; each assertion compares the whole list, so
     * an extra or reordered call fails it.
     */
    private val calls = mutableListOf<Pair<String, Any?>>()
    /**
     * Records the method name with its first argument, or null when the call has none, as
     * navigateBack does.
     */
    private val navigator = fake<Navigator> { name, args -> calls += name to args.firstOrNull(); Unit }

    /**
     * Streams the given profile and records each onboarding-flag update with its first argument.
     * Any other repository call throws with its name, so unexpected use fails the test.
     */
    private fun profiles(profile: UserProfile) = fake<UserProfileRepository> { name, args ->
        when (name) {
            "userProfileUpdates" -> MutableStateFlow(profile)
            "updateOnboardingFlags" -> calls.add(name to args[0])
            else -> error(name)
        }
    }

    /**
     * A method returning a primitive cannot answer null through a proxy, so hashCode answers 1;
     * the other unnamed product methods answer null. Both packages share the same micros amount,
     * so only the formatted price text tells them apart.
     */
    private fun storePackage(type: PackageType, price: String, period: Period) = SubscriptionPackage(
        Package(type.name, type, fake<StoreProduct> { name, _ ->
            when (name) {
                "getId" -> type.name
                "getPrice" -> Price(price, 1_000_000L, "USD")
                "getPeriod" -> period
                "hashCode" -> 1
                else -> null
            }
        }, "default"),
    )

    /**
     * Runs every task waiting on Robolectric's main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun theIntroductionShowsTheStorePricesAndSubscribeOpensThePaywall() {
        val profiles = profiles(UserProfile.sample)
        // Every PostHog call answers false and the experiment provider answers null, so no flag or
        // experiment changes the flow.
        val noExperiments = CheckFeatureFlagUseCase(profiles, fake<ProductExperimentProvider> { _, _ -> null }, fake<PostHogManager> { _, _ -> false })
        // The annual package is listed first, yet the expected prices pair "$59.99" with the year
        // period and "$7.99" with the month period.
        val packages = listOf(
            storePackage(PackageType.ANNUAL, "$59.99", Period(1, Period.Unit.YEAR, "P1Y")),
            storePackage(PackageType.MONTHLY, "$7.99", Period(1, Period.Unit.MONTH, "P1M")),
        )
        // Only fetching packages is allowed; any other store call throws with its name.
        val store = fake<SubscriptionManager> { name, _ -> if (name == "fetchPackages") packages else error(name) }

        // The same profiles fake backs the use case and the view model, so both see the sample
        // profile and record into the same list.
        val viewModel = SubscriptionIntroductionViewModel(
            navigator, DefaultDateTimeProvider(), GetSubscriptionPackagesUseCase(noExperiments, DefaultDateTimeProvider(), store, profiles),
            profiles, noExperiments,
        )
        // Lets the start-up loading of packages and profile finish before the tap.
        idle()
        viewModel.onSubscribeClicked()

        // A real price for each period, read after the tap, shows the tap leaves the prices as
        // loaded.
        assertEquals(SubscriptionPrices(pricePerMonth = "$7.99", pricePerYear = "$59.99"), viewModel.pricesToShow.value)
        // The plans-seen flag is updated before the move to the paywall.
        assertEquals(
            listOf("updateOnboardingFlags" to listOf(UpdateOnboardingFlag.HasSeenPlansModal()), "navigate" to SubscriptionsDestination.Paywall),
            calls,
        )
    }

    @Test
    fun manageOnTheActivationSheetClosesItAndOpensTheStoresSubscriptionPage() {
        // An expired Google Play subscription.
        val expired = UserProfile.sample.copy(subscription = UserSubscription.Expired(SubscriptionInfo(SubscriptionPlatform.GooglePlay, "Plus")))
        val viewModel = ActivateSubscriptionViewModel(DefaultAnalyticsManager(emptySet()), navigator, profiles(expired))
        idle()

        // navigateBack takes no argument and is recorded with null; the external move then carries
        // the Play Store's subscription page as its link.
        viewModel.onManageSubscriptionClicked()

        assertEquals(
            listOf("navigateBack" to null, "navigateExternal" to ExternalDestination.OpenLink("https://play.google.com/store/account/subscriptions")),
            calls,
        )
    }
}
