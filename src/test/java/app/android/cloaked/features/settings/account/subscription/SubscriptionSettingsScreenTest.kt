/*
 * Shows the subscription settings screen for a given subscription state, using three fakes: a
 * navigator that records the first argument of navigate, navigateExternal and openExternal; a
 * profile repository that serves the sample profile with that subscription; and a store that
 * answers one active product id. The view model reaches the screen through
 * LocalViewModelStoreOwner, since SubscriptionSettingsScreen takes no arguments. Each test calls
 * show once, taps one row and checks what was recorded.
 */
package app.android.cloaked.features.settings.account.subscription

import android.app.Application
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.android.cloaked.R
import app.android.cloaked.analytics.manager.DefaultAnalyticsManager
import app.android.cloaked.domain.entities.SubscriptionInfo
import app.android.cloaked.domain.entities.SubscriptionPlatform
import app.android.cloaked.domain.entities.UserProfile
import app.android.cloaked.domain.entities.UserSubscription
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.ExternalDestination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.navigation.composableRoute
import app.android.cloaked.repository.profile.UserProfileRepository
import app.android.cloaked.subscriptions.ProductId
import app.android.cloaked.subscriptions.SubscriptionManager
import app.android.cloaked.testing.answering
import app.android.cloaked.testing.fake
import app.android.cloaked.testing.viewModelOwner
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Subscription management in settings: a Play subscription's manage row opens Play's subscription page;
 * with an expired subscription, restore confirms the store's active purchase with the server, and
 * subscribe again opens the activation.
 */
@RunWith(RobolectricTestRunner::class)
// Tall enough for every row (the settings column does not scroll).
@Config(application = Application::class, qualifiers = "w411dp-h891dp")
class SubscriptionSettingsScreenTest {

    @get:Rule
    val compose = createComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * JUnit builds a fresh instance for each test, so this list and the one below start empty
     * every time.
     */
    private val destinations = mutableListOf<Any?>()
    /**
     * The first argument of each changePassword call, in call order.
     */
    private val confirmed = mutableListOf<Any?>()

    private fun show(subscription: UserSubscription) {
        // Any other navigator member is answered with null without being recorded.
        val navigator = fake<Navigator> { name, args ->
            if (name in setOf("navigate", "navigateExternal", "openExternal")) destinations += args[0]
            null
        }
        // Any profile member not listed fails the test with its name.
        val profiles = fake<UserProfileRepository> { name, args ->
            when (name) {
                "userProfileUpdates" -> MutableStateFlow(UserProfile.sample.copy(subscription = subscription))
                "fetchUserProfile" -> UserProfile.sample
                // What confirms a restored purchase with the server.
                "changePassword" -> { confirmed += args[0]; Unit }
                else -> error(name)
            }
        }
        // getActiveProductId answers the yearly product id, which the restore test expects to see
        // sent to the server.
        val store = answering<SubscriptionManager>("getActiveProductId" to ProductId("cloaked_yearly"))
        val viewModel = SubscriptionSettingsViewModel(profiles, navigator, store, DefaultAnalyticsManager(emptySet()))
        compose.setContent {
            NavHost(rememberNavController(), startDestination = "subscription") {
                composableRoute("subscription") {
                    CompositionLocalProvider(LocalViewModelStoreOwner provides viewModelOwner(viewModel)) {
                        SubscriptionSettingsScreen()
                    }
                }
            }
        }
    }

    @Test
    fun managingAPlaySubscriptionOpensPlaysSubscriptionsPage() {
        show(UserSubscription.Paid(SubscriptionInfo(SubscriptionPlatform.GooglePlay, "Yearly")))

        // The manage row is found by its label and tapped once.
        compose.onNodeWithText(context.getString(R.string.share_cloaked_subscription_manage)).performClick()

        // A paid Play subscription opens the store's subscriptions page as a link, and that is the
        // only destination recorded.
        assertEquals(listOf(ExternalDestination.OpenLink("https://play.google.com/store/account/subscriptions")), destinations)
    }

    @Test
    fun restoringConfirmsTheStoresActivePurchaseWithTheServer() {
        show(UserSubscription.Expired(null))

        // Its description reads the same here; the row is the one that clicks.
        compose.onNode(hasText(context.getString(R.string.share_cloaked_subscription_restore_purchase)) and hasClickAction()).performClick()

        // Polls for up to 5 000 ms, since the confirmation completes asynchronously after the tap.
        compose.waitUntil(5_000) { confirmed.isNotEmpty() }
        // The list holds the plain id string of the store's active product, sent once.
        assertEquals(listOf("cloaked_yearly"), confirmed)
        // After the confirmation, the restored-purchase message is on screen.
        compose.onNodeWithText(context.getString(R.string.share_cloaked_account_restored_purchase)).assertExists()
    }

    @Test
    fun subscribingAgainOpensTheActivation() {
        show(UserSubscription.Expired(null))

        // Found by its label; the tap leads straight to navigation.
        compose.onNodeWithText(context.getString(R.string.share_cloaked_subscription_subscribe_again)).performClick()

        // Subscribing again is a plain navigation to the activation screen, with nothing opened
        // externally.
        assertEquals(listOf(Destination.ActivateSubscription), destinations)
    }
}
