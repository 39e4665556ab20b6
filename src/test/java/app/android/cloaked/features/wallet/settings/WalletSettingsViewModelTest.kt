/*
 * Builds WalletSettingsViewModel with real use cases over a WalletStore's Realm executor and fake
 * APIs. It checks the merchant locking switch and where security navigates. The card API fake
 * answers getDefaultCardSettings with settings parsed from JSON in which is_merchant_locked is
 * false. It records each updateDefaultMerchantLocking request and throws while lockingFails is
 * positive. Every other method throws, so the KYC info refresh fails. Navigator calls land in the
 * same calls list, so one list shows both the saves and the navigation in order. Each viewModel()
 * idles the main looper so the initial loads settle before the test acts.
 */
package app.android.cloaked.features.wallet.settings

import android.app.Application
import android.os.Looper
import app.android.cloaked.database.datastore.RealmFundingSourceDataStore
import app.android.cloaked.database.datastore.RealmUserProfileDataStore
import app.android.cloaked.database.model.RmDefaultCardSettings
import app.android.cloaked.database.model.RmUserProfile
import app.android.cloaked.datasource.network.api.CloakedCardAPI
import app.android.cloaked.datasource.network.api.FundingSourceAPI
import app.android.cloaked.datasource.network.models.cards.DefaultCardSettingsDTO
import app.android.cloaked.datasource.network.models.cards.FundingSourceDTO
import app.android.cloaked.datasource.network.models.cards.UpdateDefaultMerchantLockingRequest
import app.android.cloaked.features.wallet.WalletDestination
import app.android.cloaked.features.wallet.WalletStore
import app.android.cloaked.features.wallet.fundingsource.GetDefaultFundingSourceUseCase
import app.android.cloaked.features.wallet.spendinglimit.GetDefaultCardSettingsUseCase
import app.android.cloaked.mapper.BaseMapper
import app.android.cloaked.mapper.Mapper
import app.android.cloaked.mapper.MapperProvider
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.navigation.ScreenTransitionAnimation
import app.android.cloaked.testing.fake
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.time.Duration
import java.time.ZonedDateTime
import javax.inject.Provider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Wallet settings: the default merchant locking switch starts at the server's default card settings and saves its
 * settled value to the server and the stored settings; security opens the funding sources once a primary one is
 * known.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WalletSettingsViewModelTest {

    /**
     * Starts empty. Its executor is shared by every data store here, and the test reads the stored
     * settings back through it.
     */
    private val store = WalletStore()
    /**
     * Only RmUserProfile has a mapper, and that mapper raises an error on any call, so any attempt
     * to map a stored profile fails the test.
     */
    private val profileStore = RealmUserProfileDataStore(
        MapperProvider(mapOf<Class<out Any>, Provider<BaseMapper>>(RmUserProfile::class.java to Provider { fake<Mapper<Any, Any>> { name, _ -> error(name) } })),
        store.executor,
    )
    private val calls = mutableListOf<Pair<String, Any?>>()
    /**
     * Counts down with a post-decrement. With 1, the first save sees 1, throws, and leaves 0. The
     * second save sees 0 and succeeds, leaving -1.
     */
    private var lockingFails = 0
    private val navigator = fake<Navigator> { name, args -> Unit.also { calls += name to args.firstOrNull() } }
    private val cardApi = fake<CloakedCardAPI> { name, args ->
        when (name) {
            "getDefaultCardSettings" -> Gson().fromJson(
                """{"spending_limit": 5000, "num_transactions": 0, "period": "monthly", "expiration": 12, "is_merchant_locked": false}""",
                DefaultCardSettingsDTO::class.java,
            )
            "updateDefaultMerchantLocking" -> Unit.also { calls += name to args[0]; if (lockingFails-- > 0) throw JsonSyntaxException(name) }
            else -> throw JsonSyntaxException(name) // the KYC info's refresh fails
        }
    }

    /**
     * getPrimaryFundingSource returns primary only when one is given, and every other funding
     * source call throws.
     */
    private fun viewModel(primary: FundingSourceDTO?) = WalletSettingsViewModel(
        navigator,
        GetUserKYCInfoUseCase(cardApi, profileStore),
        GetDefaultFundingSourceUseCase(
            RealmFundingSourceDataStore(store.executor),
            fake<FundingSourceAPI> { name, _ -> if (name == "getPrimaryFundingSource" && primary != null) primary else throw JsonSyntaxException(name) },
        ),
        GetDefaultCardSettingsUseCase(cardApi, profileStore),
        UpdateDefaultMerchantLockingUseCase(cardApi, profileStore),
    ).also { shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun merchantLockingSavesTheSettledSwitchToTheServerAndTheStoredSettings() {
        val viewModel = viewModel(primary = null)
        // The switch starts from the default card settings' false.
        assertEquals(false, viewModel.merchantLockingState.value)

        viewModel.onMerchantLockingToggled(true)
        // Advances the main looper's clock by two seconds, so tasks posted with a delay of up to
        // that long run before the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        // Exactly one save of the settled value, and no navigator call.
        assertEquals(listOf("updateDefaultMerchantLocking" to UpdateDefaultMerchantLockingRequest(true)), calls)
        // The stored default card settings hold a single row, now locked.
        assertEquals(true, store.all(RmDefaultCardSettings::class).single().isMerchantLocked)
        assertEquals(true, viewModel.merchantLockingState.value)
    }

    @Test
    fun merchantLockingTurnedOnAgainAfterAFailedSaveIsSaved() {
        // Makes the first save throw and lets the second succeed.
        lockingFails = 1
        val viewModel = viewModel(primary = null)

        // The second toggle sets the same value the first one failed to save, and it must still
        // cause a save.
        repeat(2) {
            viewModel.onMerchantLockingToggled(true)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        }

        // Both attempts are recorded because the fake records the request before it throws.
        assertEquals(List(2) { "updateDefaultMerchantLocking" to UpdateDefaultMerchantLockingRequest(true) }, calls)
        // The successful retry leaves the stored settings locked.
        assertEquals(true, store.all(RmDefaultCardSettings::class).single().isMerchantLocked)
    }

    @Test
    fun securityOpensTheFundingSourcesOnceAPrimaryOneIsKnown() {
        val now = ZonedDateTime.now()
        // Without a primary source, security leads to adding the first funding source. With one,
        // it leads to the funding source list.
        viewModel(primary = null).onSecurityClicked()
        viewModel(FundingSourceDTO("fs-1", "4242", "visa", null, null, false, "stripe_flow_credit", null, true, false, true, null, now, now))
            .onSecurityClicked()

        // Only the recorded first arguments are compared, which are the destinations.
        assertEquals(
            listOf(WalletDestination.AddFirstFundingSource(ScreenTransitionAnimation.SLIDE_IN_OUT, false), WalletDestination.FundingSourceList),
            calls.map { it.second },
        )
    }
}
