/*
 * One WalletStore holds identity 5, card-1 and funding source fs-1, and the view models read and
 * write it through the Realm data stores built on its executor. Navigator, IdentitiesRepository
 * and CloakedCardAPI record every call by name and arguments into the shared calls list. Each test
 * drives a view model or the composed screen, runs the main looper through Robolectric, and then
 * checks that list. Because the store hands back the objects it holds, each test can check card
 * and identity directly after a write.
 */
package app.android.cloaked.features.wallet.carddetail

import android.app.Application
import android.os.Looper
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.android.cloaked.R
import app.android.cloaked.common.DefaultDateTimeProvider
import app.android.cloaked.database.datastore.RealmCloakDataStore
import app.android.cloaked.database.datastore.RealmCloakedCardDataStore
import app.android.cloaked.database.datastore.RealmFundingSourceDataStore
import app.android.cloaked.database.datastore.RealmUserProfileDataStore
import app.android.cloaked.database.fromZonedDateTime
import app.android.cloaked.database.model.RmIdentity
import app.android.cloaked.database.model.RmUserProfile
import app.android.cloaked.database.model.toRealm
import app.android.cloaked.database.model.toRealmCard
import app.android.cloaked.datasource.network.api.CloakedCardAPI
import app.android.cloaked.datasource.network.api.FundingSourceAPI
import app.android.cloaked.datasource.network.models.cards.CloakedCardDTO
import app.android.cloaked.datasource.network.models.cards.PatchCloakedCardRequest
import app.android.cloaked.domain.entities.cards.CloakedCard
import app.android.cloaked.domain.entities.cards.CloakedCardId
import app.android.cloaked.domain.entities.cards.CloakedCardState
import app.android.cloaked.domain.entities.cards.Currency
import app.android.cloaked.domain.entities.cards.FundingSource
import app.android.cloaked.domain.entities.cards.FundingSourceId
import app.android.cloaked.domain.entities.cards.FundingSourceType
import app.android.cloaked.domain.entities.cards.MerchantLockingState
import app.android.cloaked.domain.entities.cards.MonetaryValue
import app.android.cloaked.domain.entities.cards.SpendingLimitSetting
import app.android.cloaked.domain.entities.cards.SpendingPeriod
import app.android.cloaked.features.wallet.WalletDestination
import app.android.cloaked.features.wallet.WalletStore
import app.android.cloaked.features.wallet.carddetail.settings.CloakedCardSettingsViewModel
import app.android.cloaked.features.wallet.carddetail.settings.UpdateCloakedCardSettingsUseCase
import app.android.cloaked.features.wallet.carddetail.settings.delete.DeleteCloakedCardUseCase
import app.android.cloaked.features.wallet.carddetail.settings.delete.DeleteCloakedCardViewModel
import app.android.cloaked.features.wallet.carddetail.settings.selfdestruct.SelfDestructOption
import app.android.cloaked.features.wallet.carddetail.settings.selfdestruct.SelfDestructSettingViewModel
import app.android.cloaked.features.wallet.common.CloakedCardUiModel
import app.android.cloaked.features.wallet.common.GetCloakedCardUseCase
import app.android.cloaked.features.wallet.fundingsource.detail.GetFundingSourceUseCase
import app.android.cloaked.features.wallet.spendinglimit.GetDefaultCardSettingsUseCase
import app.android.cloaked.features.wallet.spendinglimit.SetSpendingLimitViewModel
import app.android.cloaked.features.wallet.spendinglimit.UpdateSpendingLimitUseCase
import app.android.cloaked.features.wallet.transactions.common.GetCardTransactionsUseCase
import app.android.cloaked.features.wallet.transactions.list.CardTransactionListViewModel
import app.android.cloaked.features.wallet.transactions.timewindows.CardTransactionTimeWindowListViewModel
import app.android.cloaked.features.wallet.transactions.timewindows.GetOldestCloakedCardUseCase
import app.android.cloaked.mapper.BaseMapper
import app.android.cloaked.mapper.Mapper
import app.android.cloaked.mapper.MapperProvider
import app.android.cloaked.navigation.GoBackEvent
import app.android.cloaked.navigation.LocalNavigator
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.navigation.cloakedCardIdArgument
import app.android.cloaked.navigation.identityIdArgument
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.testing.cloakStoreMappers
import app.android.cloaked.testing.fake
import app.android.cloaked.testing.viewModelOwner
import app.android.cloaked.utils.coroutines.DefaultCoroutineDispatcherProvider
import app.android.cloaked.utils.ui.compose.LocalBackStackEntry
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.time.Duration
import java.time.ZonedDateTime
import javax.inject.Provider
import kotlinx.coroutines.flow.emptyFlow
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A Cloaked card's screens over the cloak store: the detail fetches the card's number, expiry and CVV and shows them
 * with its funding source, and its transactions header's filter button opens the transaction filter; its settings lock
 * the card and lock it to merchants (each the switch's settled value, sent to the server and stored on the card); the
 * self-destruct screen opened from settings saves the chosen date; the delete screen opened from settings deletes the
 * card and leaves the card's screens; the spending limit screen sends a changed limit.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CloakedCardScreensTest {

    @get:Rule
    val compose = createComposeRule()

    /**
     * Three days back, so created.plusDays(30) in the self-destruct test falls 27 days from now.
     */
    private val created = ZonedDateTime.now().minusDays(3)
    /**
     * The very object the store holds. Settings writes change it in place, which is why tests
     * assert on card.state and card.merchantLockingState. Its 5000 monthly limit is the amount the
     * spending limit test expects to be sent with a weekly period.
     */
    private val card = CloakedCard(
        CloakedCardId("card-1"), FundingSourceId("fs-1"), 5L, created, created, "•••• 1234",
        SpendingLimitSetting(SpendingPeriod.Monthly, MonetaryValue(5000L, Currency.UsDollar)), MonetaryValue(0L, Currency.UsDollar),
        "", CloakedCardState.Unlocked, MerchantLockingState.Unlocked, created.plusYears(2), created.plusYears(1),
    ).toRealmCard()
    /**
     * Links identity 5 to the card. The delete test expects this link to be cleared on this same
     * object.
     */
    private val identity = RmIdentity().apply { id = 5L; nickName = "Shop"; cloakedCard = card }
    private val fundingSource = FundingSource(FundingSourceId("fs-1"), false, "", "visa", "4242", FundingSourceType.Credit, true, created, created)
    private val store = WalletStore(identity, card, fundingSource.toRealm())
    private val cloakStore = RealmCloakDataStore(cloakStoreMappers(), store.executor)

    private val calls = mutableListOf<Pair<String, List<Any?>>>()
    /**
     * observeResult answers an empty flow, so no navigation result ever arrives. Every other call
     * is recorded and returns Unit.
     */
    private val navigator = fake<Navigator> { name, args -> if (name == "observeResult") emptyFlow<Any>() else Unit.also { calls += name to args.toList() } }
    private val identities = fake<IdentitiesRepository> { name, args -> Unit.also { calls += name to args.toList() } }
    /**
     * The last argument, the Continuation a suspend call carries, is left out of the record so
     * that assertions compare only the real arguments.
     */
    private val cardApi = fake<CloakedCardAPI> { name, args ->
        calls += name to args.toList().dropLast(1)
        // Every API call gets this same answer. The template reads pageUrl each time the lambda
        // runs, so a URL set later in a test takes effect.
        Gson().fromJson("""{"id": "card-1", "identity_id": 5, "url": "$pageUrl"}""", CloakedCardDTO::class.java)
    }
    private var pageUrl = ""

    // The funding source is read from the store; its refresh fails.
    private val fundingSources = GetFundingSourceUseCase(RealmFundingSourceDataStore(store.executor), fake<FundingSourceAPI> { name, _ -> throw JsonSyntaxException(name) })
    /**
     * Writes go to the same store, so changed settings land on card and identity.
     */
    private val updateSettings = UpdateCloakedCardSettingsUseCase(cardApi, identities, RealmCloakedCardDataStore(store.executor), DefaultDateTimeProvider())

    /**
     * Runs only tasks that are due now; delayed tasks wait for callsOf, which advances the clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * identityId 5 is how the view model finds the stored card. The idle lets its first load
     * finish before a test acts, and update can be swapped to use a differently behaving API.
     */
    private fun settings(update: UpdateCloakedCardSettingsUseCase = updateSettings) = CloakedCardSettingsViewModel(
        SavedStateHandle(mapOf(identityIdArgument.name to 5L)),
        GetCloakedCardUseCase(cloakStore),
        fundingSources,
        update,
        navigator,
        DefaultDateTimeProvider(),
    ).also { idle() }

    /** The calls after [block], with the main looper run for the switches' one-second settling time. */
    private fun callsOf(block: () -> Unit): List<Pair<String, List<Any?>>> {
        // Drops calls made while building view models, so the result holds only what block caused.
        calls.clear()
        block()
        // Two seconds is more than the one-second settling time, so a switch's delayed send runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // A copy, so calls recorded later don't change the returned list.
        return calls.toList()
    }

    @Test
    fun theDetailShowsTheFetchedNumberExpiryAndCvvWithItsFundingSource() {
        val server = MockWebServer()
        // One page with spans whose ids are pan, expiry and cvv. The fetch reads the values from
        // these spans.
        server.enqueue(
            MockResponse().setBody(
                "<html><body><div><span id=\"pan\">5555444433331111</span><span id=\"expiry\">12/29</span><span id=\"cvv\">987</span></div></body></html>",
            ),
        )
        // Set before the view model exists, so the card DTO it fetches already points at this
        // server.
        pageUrl = server.url("/card").toString()
        val fetcher = DefaultSensitiveCloakedCardInfoFetcher(OkHttpClient(), DefaultCoroutineDispatcherProvider(), CloakedCardHtmlParser())
        val viewModel = CloakedCardDetailViewModel(
            GetFullCloakedCardInfoUseCase(cardApi, cloakStore, fetcher), fundingSources, 5L, false, navigator, identities,
        )

        var full: CloakedCardUiModel.Full? = null
        // The page fetch is real network I/O, so idling the looper once may not finish it. The
        // loop idles, reads the model and sleeps 50 ms, up to 100 times (about 5 s), and does
        // nothing more once Full appears.
        repeat(100) { if (full == null) { idle(); full = viewModel.cardUiModel.value as? CloakedCardUiModel.Full; Thread.sleep(50) } }
        server.shutdown()

        assertEquals(listOf("5555444433331111", "12/29", "987"), listOf(full?.cardNumber, full?.expirationDate, full?.cvv))
        // The card is fetched for identity 5 and card-1 before anything else.
        assertEquals("getIdentityCloakedCard" to listOf(5L, "card-1"), calls.first())
        // Built from the stored fs-1 ("visa", "4242"), because its refresh fails.
        assertEquals("Visa • 4242", viewModel.configUiModel.value?.fundingSourceName)
    }

    @Test
    fun theDetailsTransactionsHeaderOpensTheTransactionFilter() {
        // The card's number and its transactions can't be fetched: the stored card shows masked, with no transactions.
        val api = fake<CloakedCardAPI> { name, _ -> throw JsonSyntaxException(name) }
        val fetcher = DefaultSensitiveCloakedCardInfoFetcher(OkHttpClient(), DefaultCoroutineDispatcherProvider(), CloakedCardHtmlParser())
        val cards = RealmCloakedCardDataStore(store.executor)
        // Supplies the three view models CloakedCardDetailUi looks up from
        // LocalViewModelStoreOwner.
        val owner = viewModelOwner(
            CloakedCardDetailViewModel(GetFullCloakedCardInfoUseCase(api, cloakStore, fetcher), fundingSources, 5L, false, navigator, identities),
            CardTransactionListViewModel(
                SavedStateHandle(), GetCardTransactionsUseCase(api, cards), GetCloakedCardUseCase(cloakStore), 5L, navigator, DefaultDateTimeProvider(),
                fake<IdentitiesRepository> { _, _ -> emptyFlow<Nothing>() },
            ),
            CardTransactionTimeWindowListViewModel(
                SavedStateHandle(), 5L, navigator, GetCloakedCardUseCase(cloakStore), GetOldestCloakedCardUseCase(cards), DefaultDateTimeProvider(),
            ),
        )
        compose.setContent {
            // A single "card" destination gives the screen a real back stack entry for
            // LocalBackStackEntry.
            NavHost(rememberNavController(), startDestination = "card") {
                composable("card") { entry ->
                    CompositionLocalProvider(LocalBackStackEntry provides entry, LocalViewModelStoreOwner provides owner, LocalNavigator provides navigator) {
                        CloakedCardDetailUi(5L)
                    }
                }
            }
        }

        // Read from resources, so the test follows any change to the string.
        val filter = ApplicationProvider.getApplicationContext<Application>()
            .getString(R.string.card_transactions_filter_button_content_description)
        // The header may lie below the visible part of the scrolling list. The list must scroll to
        // it before the button node can be clicked.
        compose.onNode(hasScrollAction()).performScrollToNode(hasContentDescription(filter))
        compose.onNodeWithContentDescription(filter).performClick()

        // Only the first argument of the last call is checked.
        assertEquals("navigate" to WalletDestination.FilterCardTransactions(null), calls.last().run { first to second.first() })
    }

    @Test
    fun lockingTheCardSendsTheSettledValueAndStoresItOnTheCard() {
        val viewModel = settings()

        // All three toggles fall within one settling window, so only the last value, true, is
        // sent.
        val calls = callsOf {
            viewModel.onLockCardToggled(true)
            viewModel.onLockCardToggled(false)
            viewModel.onLockCardToggled(true)
        }

        // Exactly one lock request, followed by eviction of identity 5's cloak. The true and false
        // before it send nothing.
        assertEquals(listOf("setCardLockState" to listOf(5L, "card-1", "lock"), "evictCloak" to listOf(5L)), calls)
        // Stored as the state's value string on the same object the store holds.
        assertEquals(CloakedCardState.LockedByUser.value, card.state)
        assertEquals(true, viewModel.uiState.value?.isLockCardToggled)
    }

    @Test
    fun lockingAgainAfterAFailedLockSendsItAgain() {
        // The first API call fails. `fails-- > 0` compares before decrementing: 1 > 0 throws and
        // leaves 0, then 0 > 0 lets every later call through.
        var fails = 1
        val api = fake<CloakedCardAPI> { name, args ->
            calls += name to args.toList().dropLast(1)
            if (fails-- > 0) throw JsonSyntaxException(name) else Unit
        }
        val viewModel = settings(UpdateCloakedCardSettingsUseCase(api, identities, RealmCloakedCardDataStore(store.executor), DefaultDateTimeProvider()))

        // This failed attempt's calls are dropped when the next callsOf clears the list.
        callsOf { viewModel.onLockCardToggled(true) }
        // Toggling to the same value again must still send it, because the first send failed.
        val calls = callsOf { viewModel.onLockCardToggled(true) }

        assertEquals(listOf("setCardLockState" to listOf(5L, "card-1", "lock"), "evictCloak" to listOf(5L)), calls)
        assertEquals(CloakedCardState.LockedByUser.value, card.state)
    }

    @Test
    fun aChangedLimitIsSentAfterASaveWithNothingChanged() {
        // No user profile is stored, and this mapper throws if it is ever called.
        val profiles = RealmUserProfileDataStore(
            MapperProvider(mapOf<Class<out Any>, Provider<BaseMapper>>(RmUserProfile::class.java to Provider { fake<Mapper<Any, Any>> { name, _ -> error(name) } })),
            store.executor,
        )
        // The idle loads card-1 and its 5000 monthly limit before the saves.
        val viewModel = SetSpendingLimitViewModel(
            SavedStateHandle(mapOf(identityIdArgument.name to 5L)), navigator, GetCloakedCardUseCase(cloakStore),
            GetDefaultCardSettingsUseCase(cardApi, profiles), UpdateSpendingLimitUseCase(cardApi, cloakStore, profiles, identities),
        ).also { idle() }

        // A save with nothing changed comes first, then a period change and a second save.
        val calls = callsOf {
            viewModel.onSaveClicked()
            idle()
            viewModel.onPeriodSelected(SpendingPeriod.Weekly)
            viewModel.onSaveClicked()
        }

        // The first call recorded must be the weekly update, so the unchanged save sent nothing.
        // firstOrNull turns an empty list into an assertion failure rather than an exception.
        assertEquals("updateCloakedCard" to listOf("card-1", PatchCloakedCardRequest.SpendingLimit(5000L, SpendingPeriod.Weekly)), calls.firstOrNull())
    }

    @Test
    fun merchantLockingSendsTheSettledValueAndStoresItOnTheCard() {
        val viewModel = settings()

        // A single toggle, held through the settling time.
        val calls = callsOf { viewModel.onMerchantLockingToggled(true) }

        assertEquals(
            listOf("updateCloakedCard" to listOf("card-1", PatchCloakedCardRequest.MerchantLocking(true)), "evictCloak" to listOf(5L)),
            calls,
        )
        // Merchant locking is stored on the card as the string "locked".
        assertEquals("locked", card.merchantLockingState)
        assertEquals(true, viewModel.uiState.value?.isMerchantLockingToggled)
    }

    @Test
    fun theSelfDestructDateChosenFromSettingsIsSentAndStored() {
        // Construction records nothing, so the click's navigation is the only call recorded.
        settings().onSelfDestructSettingClicked()
        idle()
        val destination = calls.single().second.first() as WalletDestination.SelfDestructSetting
        // Built from the destination's ids, as navigation arguments would give them.
        val viewModel = SelfDestructSettingViewModel(
            SavedStateHandle(mapOf(identityIdArgument.name to destination.identityId, cloakedCardIdArgument.name to destination.cloakedCardId)),
            updateSettings,
            navigator,
        )
        val date = created.plusDays(30)

        // A custom date 27 days from now.
        val calls = callsOf { viewModel.onSaveClicked(SelfDestructOption.Custom(date)) }

        assertEquals("updateCloakedCard" to listOf("card-1", PatchCloakedCardRequest.SelfDestructDate(date)), calls.first())
        // Stored in the database form produced by fromZonedDateTime.
        assertEquals(date.fromZonedDateTime(), card.selfDestructsAt)
        assertEquals("navigateBack", calls.last().first)
    }

    @Test
    fun deletingFromSettingsDeletesTheCardAndLeavesTheCardScreens() {
        settings().onDeleteClicked()
        idle()
        // The settings' delete click records one navigation, whose destination carries the
        // identity id, the card id and the create-flow flag.
        val destination = calls.single().second.first() as WalletDestination.DeleteCard
        val viewModel = DeleteCloakedCardViewModel(
            SavedStateHandle(
                mapOf(
                    identityIdArgument.name to destination.identityId,
                    cloakedCardIdArgument.name to destination.cloakedCardId,
                    WalletDestination.CloakedCardSettings.IN_CREATE_FLOW_ARGUMENT.name to destination.inCreateFlow,
                ),
            ),
            navigator,
            DeleteCloakedCardUseCase(cloakStore, cardApi),
        )

        // Deleting sends the delete request, clears the identity's card and navigates.
        val calls = callsOf { viewModel.onDeleteClicked() }

        assertEquals("deleteIdentityCloakedCard" to listOf(5L, "card-1"), calls.first())
        assertNull(identity.cloakedCard)
        // Pops the back stack up to and including the card detail route, which leaves all of the
        // card's screens.
        assertEquals("goBackInMain" to listOf(GoBackEvent(WalletDestination.CloakedCardDetail.buildRoute(), popUpToInclusive = true)), calls.last())
    }
}
