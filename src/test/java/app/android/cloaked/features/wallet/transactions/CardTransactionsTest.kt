/*
 * Exercises the transaction list, filter sheet and time-window view models together. Real use
 * cases and data stores run over WalletStore Realm executors, with fakes for the card API, the
 * navigator and the identities repository. The card API fake returns the same page of three
 * transactions for every getCardTransactions call and records the requested window start. The
 * identities fake answers from the real cloak store, so only identity 5 ("Shop") resolves.
 * Destinations recorded by the navigator are fed into new view models, the way the nav graph would
 * hand them over.
 */
package app.android.cloaked.features.wallet.transactions

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.android.cloaked.common.DefaultDateTimeProvider
import app.android.cloaked.database.datastore.RealmCloakDataStore
import app.android.cloaked.database.datastore.RealmCloakedCardDataStore
import app.android.cloaked.database.model.toRealmCard
import app.android.cloaked.database.model.RmIdentity
import app.android.cloaked.datasource.network.api.CloakedCardAPI
import app.android.cloaked.datasource.network.base.PageResponse
import app.android.cloaked.datasource.network.models.cards.CardTransactionDTO
import app.android.cloaked.domain.entities.cards.CardTransactionStatus
import app.android.cloaked.domain.entities.cards.CloakedCard
import app.android.cloaked.domain.entities.cards.CloakedCardId
import app.android.cloaked.domain.entities.cards.CloakedCardState
import app.android.cloaked.domain.entities.cards.Currency
import app.android.cloaked.domain.entities.cards.FundingSourceId
import app.android.cloaked.domain.entities.cards.MerchantLockingState
import app.android.cloaked.domain.entities.cards.MonetaryValue
import app.android.cloaked.domain.entities.cards.SpendingLimitSetting
import app.android.cloaked.domain.entities.cards.SpendingPeriod
import app.android.cloaked.features.wallet.WalletDestination
import app.android.cloaked.features.wallet.WalletStore
import app.android.cloaked.features.wallet.common.GetCloakedCardUseCase
import app.android.cloaked.features.wallet.transactions.common.GetCardTransactionsUseCase
import app.android.cloaked.features.wallet.transactions.filter.FilterCardTransactionsResult
import app.android.cloaked.features.wallet.transactions.filter.FilterCardTransactionsViewModel
import app.android.cloaked.features.wallet.transactions.list.CardTransactionListViewModel
import app.android.cloaked.features.wallet.transactions.timewindows.CardTransactionTimeWindowListViewModel
import app.android.cloaked.features.wallet.transactions.timewindows.GetOldestCloakedCardUseCase
import app.android.cloaked.navigation.NavigationResult
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.navigation.NewDestination
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.testing.cloakStoreMappers
import app.android.cloaked.testing.fake
import java.time.Month
import java.time.ZoneId
import java.time.ZonedDateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Card transactions: the month's transactions fetched from the server are listed newest first with their identities;
 * the filter sheet's status keeps only transactions of that status; the time windows run from the card's creation to
 * now, and a month opened there lists that month's transactions.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CardTransactionsTest {

    /**
     * Read once per test instance, so transaction times and the expected years and months all
     * derive from the same instant.
     */
    private val now = ZonedDateTime.now()
    /**
     * The only stored identity: id 5, named "Shop".
     */
    private val store = WalletStore(RmIdentity().apply { id = 5L; nickName = "Shop" })
    private val cloakStore = RealmCloakDataStore(cloakStoreMappers(), store.executor)
    private val calls = mutableListOf<Pair<String, Any?>>()
    private val navigator = fake<Navigator> { name, args -> Unit.also { calls += name to args.firstOrNull() } }
    /**
     * Turns the id list into a set of Longs and serves it from the cloak store. Any other method
     * raises an error.
     */
    private val identities = fake<IdentitiesRepository> { name, args ->
        if (name == "observeCloaksByIds") cloakStore.getCloaksByIds((args[0] as List<*>).map { it as Long }.toSet()) else error(name)
    }

    /**
     * Every transaction is on card-1 with the same fixed fields. Only the id, identity, status and
     * age vary.
     */
    private fun transaction(id: String, identityId: Long, status: String, minutesAgo: Long) =
        CardTransactionDTO(id, "card-1", identityId, "Store $id", "shops", 1200L, null, status, null, null, now.minusMinutes(minutesAgo))

    /**
     * The window start from each getCardTransactions call, in call order.
     */
    private val requestedWindows = mutableListOf<ZonedDateTime>()
    private val cardApi = fake<CloakedCardAPI> { name, args ->
        if (name != "getCardTransactions") error(name)
        // The first argument is taken as the window start, which the time-window test compares
        // with the first of the month.
        requestedWindows += args[0] as ZonedDateTime
        // Identity 9's transaction has no identity stored: it is left out.
        PageResponse(3, null, null, listOf(transaction("t-old", 5L, "settled", 20), transaction("t-new", 5L, "pending", 10), transaction("t-lost", 9L, "settled", 5)))
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The arguments go into the saved state. An empty map gives the screen's default, which the
     * list test treats as the current month. The view model is idled so its first fetch completes.
     */
    private fun list(arguments: Map<String, Any> = emptyMap()) = CardTransactionListViewModel(
        SavedStateHandle(arguments),
        GetCardTransactionsUseCase(cardApi, RealmCloakedCardDataStore(store.executor)),
        GetCloakedCardUseCase(cloakStore),
        null,
        navigator,
        DefaultDateTimeProvider(),
        identities,
    ).also { idle() }

    @Test
    fun theMonthsTransactionsAreListedNewestFirstWithTheirIdentities() {
        val viewModel = list()

        // t-new, 10 minutes old, comes before t-old, 20 minutes old.
        assertEquals(listOf("t-new" to "Shop", "t-old" to "Shop"), viewModel.items.value?.map { it.transaction.id.value to it.identityName })
    }

    @Test
    fun theFilterSheetsStatusKeepsOnlyTransactionsOfThatStatus() {
        val viewModel = list()
        viewModel.onFilterClicked()
        // The filter click must be the only navigator call so far, and it carries the currently
        // selected filter.
        val opened = calls.single().second as WalletDestination.FilterCardTransactions
        // The key is left out when no filter is selected, so the sheet starts as it would without
        // that argument.
        val filter = FilterCardTransactionsViewModel(
            SavedStateHandle(mapOf(WalletDestination.FilterCardTransactions.SELECTED_FILTER_ARGUMENT.name to opened.selectedFilter).filterValues { it != null }),
            navigator,
        )

        // Selecting a status sends the result and then navigates back.
        filter.onFilterSelected(CardTransactionStatus.Settled)
        // WalletTransactionsUi hands the sheet's result to the list.
        val result = calls.single { it.first == "sendResult" }.second as NavigationResult<*>
        assertEquals("filter_card_transactions_result", result.resultKey)
        viewModel.statusFilter.value = (result.result as FilterCardTransactionsResult).selectedFilter
        // Lets the list apply the new status filter on the main looper.
        idle()

        // t-lost is also settled but stays out because its identity is not stored, which leaves
        // only t-old.
        assertEquals(listOf("t-old"), viewModel.items.value?.map { it.transaction.id.value })
        // The sheet closes itself after sending its result.
        assertEquals("navigateBack", calls.last { it.first != "sendResult" }.first)
    }

    @Test
    fun theTimeWindowsRunFromTheCardsCreationAndAMonthOpenedThereListsThatMonth() {
        // Created on March 15 of last year at noon, so the windows reach back into the previous
        // year.
        val created = ZonedDateTime.of(now.year - 1, 3, 15, 12, 0, 0, 0, ZoneId.systemDefault())
        val zero = MonetaryValue(0L, Currency.UsDollar)
        val card = CloakedCard(
            CloakedCardId("card-1"), FundingSourceId("fs-1"), 5L, created, created, "", SpendingLimitSetting(SpendingPeriod.Monthly, zero), zero, "",
            CloakedCardState.Unlocked, MerchantLockingState.Unlocked, created, created,
        )
        // A separate store holding only this card, so the oldest-card lookup finds it.
        val cards = WalletStore(card.toRealmCard())
        val windows = CardTransactionTimeWindowListViewModel(
            SavedStateHandle(),
            null,
            navigator,
            GetCloakedCardUseCase(RealmCloakDataStore(cloakStoreMappers(), cards.executor)),
            GetOldestCloakedCardUseCase(RealmCloakedCardDataStore(cards.executor)),
            DefaultDateTimeProvider(),
        )
        idle()

        // Years run from the card's creation year to now, newest first.
        assertEquals(listOf(now.year, now.year - 1), windows.yearsToShow.value)
        // Months are shown for the current year, from this month down to January.
        assertEquals((now.monthValue downTo 1).map { Month.of(it) }, windows.monthsToShow.value.map { it.month })

        // Opening a month must make the only navigator call so far, carrying a NewDestination.
        windows.openMonth(now.year - 1, Month.MARCH)
        // The month's screen gets the destination's arguments by name, as the nav graph hands them over.
        val opened = calls.single().second as NewDestination
        // Zips the declared required argument names with their values to build the list screen's
        // saved state. Building the list triggers its fetch.
        list(opened.declaration.requiredArguments.map { it.name }.zip(opened.argumentValues).toMap())

        // Exactly one request, starting at midnight on March 1 rather than at the card's creation
        // on the 15th. The time-window screen itself made no request.
        assertEquals(listOf(ZonedDateTime.of(now.year - 1, 3, 1, 0, 0, 0, 0, ZoneId.systemDefault())), requestedWindows)
    }
}
