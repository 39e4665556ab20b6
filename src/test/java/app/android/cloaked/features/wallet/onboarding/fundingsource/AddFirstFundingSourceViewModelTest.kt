/*
 * Tests which funding source types AddFirstFundingSourceViewModel offers and where it navigates
 * once a source is created. Each view model gets a saved-state flag for onboarding, a recording
 * Navigator fake, and a profile repository fake. The repository fake answers only
 * userProfileUpdates, from a replayed flow that holds one profile. typesOf subscribes to
 * fundingSourceTypes, idles the main looper, reads the first value, and then cancels its
 * subscription. The navigation test reuses the shared calls list, so the list is cleared between
 * its two cases.
 */
package app.android.cloaked.features.wallet.onboarding.fundingsource

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.android.cloaked.domain.entities.UserProfile
import app.android.cloaked.domain.entities.cards.FundingSource
import app.android.cloaked.domain.entities.cards.FundingSourceId
import app.android.cloaked.domain.entities.cards.FundingSourceType
import app.android.cloaked.features.wallet.WalletDestination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.profile.UserProfileRepository
import app.android.cloaked.testing.fake
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The first funding source offers only the types the profile allows, and inside card onboarding a
 * created source leads on to autopay enrollment while elsewhere the screen closes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AddFirstFundingSourceViewModelTest {

    private val calls = mutableListOf<Pair<String, Any?>>()

    /**
     * Returns null from every method and records the name and first argument, or null for methods
     * without arguments.
     */
    private val navigator = fake<Navigator> { name, args ->
        calls += name to args.firstOrNull()
        null
    }

    private fun profiles(profile: UserProfile): UserProfileRepository {
        // With replay = 1 the profile is buffered even though nobody collects yet, so tryEmit
        // succeeds and a later collector still receives it.
        val updates = MutableSharedFlow<UserProfile>(replay = 1).apply { tryEmit(profile) }
        // Any other repository method throws, so the test fails if the view model depends on
        // anything but the profile updates.
        return fake { name, _ ->
            if (name == "userProfileUpdates") updates else throw UnsupportedOperationException(name)
        }
    }

    private fun viewModel(inOnboarding: Boolean, allowAllTypes: Boolean) = AddFirstFundingSourceViewModel(
        SavedStateHandle(mapOf("is_in_onboarding" to inOnboarding)),
        navigator,
        profiles(UserProfile.sample.copy(allowAllFundingSourceTypes = allowAllTypes)),
    )

    /**
     * The extra collector keeps fundingSourceTypes subscribed while the looper is idled. It must
     * be cancelled because runBlocking waits for its child coroutines, and a collect on an endless
     * flow would never return.
     */
    private fun typesOf(viewModel: AddFirstFundingSourceViewModel): List<FundingSourceType> = runBlocking {
        val collecting = launch { viewModel.fundingSourceTypes.collect {} }
        shadowOf(Looper.getMainLooper()).idle()
        viewModel.fundingSourceTypes.first().also { collecting.cancel() }
    }

    /**
     * Only passed to onFundingSourceCreated. The assertions look at navigation, not at this
     * source's fields.
     */
    private val created = FundingSource(
        id = FundingSourceId("fs_1"),
        isAutopayEnabled = false,
        nickname = "",
        brand = "visa",
        lastFourDigits = "4242",
        type = FundingSourceType.Credit,
        isPrimary = true,
        updatedAt = ZonedDateTime.now(),
        createdAt = ZonedDateTime.now(),
    )

    @Test
    fun onlyCreditIsOfferedUnlessTheProfileAllowsEveryType() {
        // Without permission, exactly one type is offered. With permission, the list must equal
        // availableTypes() in the same order.
        assertEquals(listOf(FundingSourceType.Credit), typesOf(viewModel(inOnboarding = true, allowAllTypes = false)))
        assertEquals(FundingSourceType.availableTypes(), typesOf(viewModel(inOnboarding = true, allowAllTypes = true)))
    }

    @Test
    fun aCreatedSourceLeadsToAutopayInOnboardingAndClosesTheScreenElsewhere() {
        viewModel(inOnboarding = true, allowAllTypes = true).onFundingSourceCreated(created)
        // single() also fails if the view model made more than one navigator call.
        assertEquals("navigate" to WalletDestination.AutopayEnrollment, calls.single())

        // The navigator and its list are shared by every view model in this test, so the first
        // case's call must be removed.
        calls.clear()
        viewModel(inOnboarding = false, allowAllTypes = true).onFundingSourceCreated(created)
        // Only the method name is compared, not any argument navigateBack may have received.
        assertEquals("navigateBack", calls.single().first)
    }
}
