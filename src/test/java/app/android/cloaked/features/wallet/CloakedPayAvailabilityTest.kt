/*
 * Checks UserProfile.resolveAvailability on profile variants and where WalletHomeViewModel's
 * create-card handler navigates. The profile helper copies UserProfile.sample, changing only
 * feature flags, subscription and card collections, so each case flips one or two inputs from a
 * user who can use Pay. The cases show the Pay flag outranking everything else and a missing paid
 * subscription outranking missing KYC.
 */
package app.android.cloaked.features.wallet

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import app.android.cloaked.domain.entities.CloakedCardCollections
import app.android.cloaked.domain.entities.CloakedCardCollectionsStatus
import app.android.cloaked.domain.entities.SubscriptionInfo
import app.android.cloaked.domain.entities.SubscriptionPlatform
import app.android.cloaked.domain.entities.UserFeatureFlags
import app.android.cloaked.domain.entities.UserProfile
import app.android.cloaked.domain.entities.UserSubscription
import app.android.cloaked.features.wallet.home.WalletHomeViewModel
import app.android.cloaked.features.wallet.home.handleCreateCardClicked
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.profile.UserProfileRepository
import app.android.cloaked.testing.answering
import app.android.cloaked.testing.fake
import java.time.ZonedDateTime
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CloakedPayAvailabilityTest {
    /**
     * Default subscription: paid through Google Play.
     */
    private val paid = UserSubscription.Paid(SubscriptionInfo(SubscriptionPlatform.GooglePlay, "plan"))

    /**
     * Defaults describe a paid, Pay-enabled, KYC-complete user without collections. payEnabled and
     * kycDone are the third and fourth UserFeatureFlags arguments, the others stay false, and a
     * non-null collections status is wrapped together with an amount of 100.
     */
    private fun profile(
        payEnabled: Boolean = true,
        kycDone: Boolean = true,
        subscription: UserSubscription = paid,
        collections: CloakedCardCollectionsStatus? = null,
    ) = UserProfile.sample.copy(
        featureFlags = UserFeatureFlags(false, false, payEnabled, kycDone, false),
        subscription = subscription,
        cloakedCardCollections = collections?.let { CloakedCardCollections(it, 100) },
    )

    @Test
    fun paidVerifiedUserWithoutBalanceDueCanUseCloakedPay() {
        assertEquals(CloakedPayAvailability.Available, profile().resolveAvailability())
    }

    @Test
    fun disabledFeatureFlagHidesEveryLaterState() {
        // Every other input is also unfavourable, yet the answer is Unavailable, so the flag is
        // checked before subscription and KYC.
        assertEquals(
            CloakedPayAvailability.Unavailable,
            profile(payEnabled = false, kycDone = false, subscription = UserSubscription.Unknown).resolveAvailability(),
        )
    }

    @Test
    fun freeTrialOrNoSubscriptionNeedsASubscriptionBeforeKyc() {
        // The trial runs until tomorrow, so it is still current and still counts as no paid
        // subscription.
        val trial = UserSubscription.New(ZonedDateTime.now().plusDays(1))
        // KYC is also missing, yet NeedsSubscription wins, so subscription is checked before KYC.
        assertEquals(CloakedPayAvailability.NeedsSubscription, profile(subscription = trial, kycDone = false).resolveAvailability())
        assertEquals(CloakedPayAvailability.NeedsSubscription, profile(subscription = UserSubscription.Expired(null)).resolveAvailability())
    }

    @Test
    fun missingKycAndOpenCollectionsBlockThePaidUser() {
        assertEquals(CloakedPayAvailability.NeedsKYC, profile(kycDone = false).resolveAvailability())
        // Active collections read as BalanceDue, Pending as PaymentPending, both with KYC done and
        // a paid plan.
        assertEquals(CloakedPayAvailability.BalanceDue, profile(collections = CloakedCardCollectionsStatus.Active).resolveAvailability())
        assertEquals(CloakedPayAvailability.PaymentPending, profile(collections = CloakedCardCollectionsStatus.Pending).resolveAvailability())
    }

    /** Where the wallet's create-card button leads for the given profile. */
    private fun createCardDestination(profile: UserProfile): Any? {
        var destination: Any? = null
        // Records the first argument of navigate and returns null for every call, so any other
        // navigator method passes silently.
        val navigator = fake<Navigator> { name, args -> if (name == "navigate") destination = args[0]; null }
        // The answering fake returns the given profile for getUserProfile.
        val viewModel = WalletHomeViewModel(SavedStateHandle(), navigator, answering<UserProfileRepository>("getUserProfile" to profile))
        // destination is read right after the handler returns, so the navigate call has to happen
        // before handleCreateCardClicked completes.
        runBlocking { viewModel.handleCreateCardClicked() }
        return destination
    }

    @Test
    fun createCardOpensTheCardsIntroductionWhileKycIsMissingAndCardCreationOnceAvailable() {
        assertEquals(WalletDestination.CardsIntroduction, createCardDestination(profile(kycDone = false)))
        // An available user goes straight to card creation, with a null argument.
        assertEquals(WalletDestination.CreateCloakedCard(null), createCardDestination(profile()))
    }
}
