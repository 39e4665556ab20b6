package app.android.cloaked.features.wallet

import app.android.cloaked.domain.entities.CloakedCardCollections
import app.android.cloaked.domain.entities.CloakedCardCollectionsStatus
import app.android.cloaked.domain.entities.SubscriptionInfo
import app.android.cloaked.domain.entities.SubscriptionPlatform
import app.android.cloaked.domain.entities.UserFeatureFlags
import app.android.cloaked.domain.entities.UserProfile
import app.android.cloaked.domain.entities.UserSubscription
import java.time.ZonedDateTime
import org.junit.Assert.assertEquals
import org.junit.Test

class CloakedPayAvailabilityTest {
    private val paid = UserSubscription.Paid(SubscriptionInfo(SubscriptionPlatform.GooglePlay, "plan"))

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
        assertEquals(
            CloakedPayAvailability.Unavailable,
            profile(payEnabled = false, kycDone = false, subscription = UserSubscription.Unknown).resolveAvailability(),
        )
    }

    @Test
    fun freeTrialOrNoSubscriptionNeedsASubscriptionBeforeKyc() {
        val trial = UserSubscription.New(ZonedDateTime.now().plusDays(1))
        assertEquals(CloakedPayAvailability.NeedsSubscription, profile(subscription = trial, kycDone = false).resolveAvailability())
        assertEquals(CloakedPayAvailability.NeedsSubscription, profile(subscription = UserSubscription.Expired(null)).resolveAvailability())
    }

    @Test
    fun missingKycAndOpenCollectionsBlockThePaidUser() {
        assertEquals(CloakedPayAvailability.NeedsKYC, profile(kycDone = false).resolveAvailability())
        assertEquals(CloakedPayAvailability.BalanceDue, profile(collections = CloakedCardCollectionsStatus.Active).resolveAvailability())
        assertEquals(CloakedPayAvailability.PaymentPending, profile(collections = CloakedCardCollectionsStatus.Pending).resolveAvailability())
    }
}
