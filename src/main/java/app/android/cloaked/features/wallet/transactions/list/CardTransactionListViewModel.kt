/*
 * Builds the card transaction list for one calendar month, either for a single identity or across
 * all identities. Transactions from the loader are filtered by the chosen status, sorted newest
 * first, and paired with their identity's cloak before being exposed as a StateFlow. Load errors
 * are sent out as one-off events. For a single identity, a creation-date item is also exposed when
 * the card was created in the shown month. Click handlers turn user actions into navigation calls.
 */
package app.android.cloaked.features.wallet.transactions.list

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.common.DateTimeProvider
import app.android.cloaked.common.DefaultDateTimeProvider
import app.android.cloaked.common.toSystemLocalDateTime
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.datasource.network.base.onLoadingError
import app.android.cloaked.domain.entities.cards.CardTransactionId
import app.android.cloaked.domain.entities.cards.CardTransactionStatus
import app.android.cloaked.features.wallet.WalletDestination
import app.android.cloaked.features.wallet.common.GetCloakedCardUseCase
import app.android.cloaked.features.wallet.transactions.common.CardTransactionTimeWindow
import app.android.cloaked.features.wallet.transactions.common.CardTransactionWithIdentity
import app.android.cloaked.features.wallet.transactions.common.GetCardTransactionsUseCase
import app.android.cloaked.features.wallet.transactions.common.toCardTransactionWithIdentity
import app.android.cloaked.navigation.CommonNavArguments
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.utils.coroutines.UiEventsFlow
import java.time.Month
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.assisted.AssistedInject
import dagger.assisted.Assisted

@HiltViewModel(assistedFactory = CardTransactionListViewModelFactory::class)
class CardTransactionListViewModel @AssistedInject constructor(
    savedStateHandle: SavedStateHandle,
    getCardTransactionsUseCase: GetCardTransactionsUseCase,
    getCloakedCardUseCase: GetCloakedCardUseCase,
    @Assisted identityId: Long?,
    private val navigator: Navigator,
    dateTimeProvider: DefaultDateTimeProvider,
    private val identityRepository: IdentitiesRepository
) : ViewModel() {

    lateinit var dateTimeProvider: DateTimeProvider

    /**
     * When the argument is missing this defaults to true. It sets both the flag passed to the
     * detail screen and the kind of back navigation used.
     */
    private val isDetailEnabled = savedStateHandle
        .get<Boolean>(CommonNavArguments.inBottomNavigation.name)
        ?: true

    // Uses the month passed in, or the current month when none (or no valid year) was given.
    val timeWindow: CardTransactionTimeWindow = savedStateHandle.get<Month>(WalletDestination.TransactionsInMonth.SELECTED_MONTH_ARGUMENT.name)
        .let { month ->
            val year = savedStateHandle.get<Int>(WalletDestination.ChooseTransactionMonth.SELECTED_YEAR_ARGUMENT.name)
                ?.takeIf { it >= 0 }
            // A negative year is dropped by takeIf and treated as missing. For example, month
            // MARCH with year -1 gives null here, so the window falls back to the current month.
            if (month != null && year != null) {
                CardTransactionTimeWindow(year = year, month = month)
            } else {
                null
            }
        }
        ?: dateTimeProvider.getNow().toSystemLocalDateTime().let { now -> CardTransactionTimeWindow(year = now.year, month = now.month) }

    val hasIdentity = identityId != null

    /**
     * The window is fixed when the view model is built, so showing another month needs a new
     * instance. The loader runs in viewModelScope and lives as long as this view model.
     */
    private val transactionsLoader = getCardTransactionsUseCase.createTransactionLoader(
        coroutineScope = viewModelScope,
        timeWindow = timeWindow,
        identityId = identityId
    )

    /**
     * Null means no filter. onFilterClicked reads the current value from here.
     */
    val statusFilter = MutableStateFlow<CardTransactionStatus?>(null)

    val errorEvents = UiEventsFlow<RequestError>()

    /**
     * Errors are emitted as a side effect and do not stop the stream. Until data arrives the list
     * is null. distinctUntilChanged drops repeats, for example when a new filter leaves the same
     * result.
     */
    private val transactions = transactionsLoader.data
        .onLoadingError { errorEvents.emit(it) }
        .combine(statusFilter) { transactions, statusFilter ->
            if (statusFilter == null) {
                transactions.data
            } else {
                transactions.data
                    ?.filter { it.status == statusFilter }
            }
                ?.sortedByDescending { it.date }
        }
        .distinctUntilChanged()

    /**
     * Both branches start with an empty list because stateIn is eager, so "not loaded yet" and
     * "nothing loaded" look the same to collectors. With one identity, a single cloak is observed
     * and every transaction is mapped to it.
     */
    val items: StateFlow<List<CardTransactionWithIdentity>?> = if (identityId != null) {
        transactions
            .combine(identityRepository.observeCloak(identityId)) { transactions, cloak ->
                transactions?.map {
                    it.toCardTransactionWithIdentity(cloak)
                } ?: listOf()
            }
    } else {
        // flatMapLatest cancels the cloak observation for the previous list whenever the
        // transactions change.
        transactions
            .flatMapLatest { transactions ->

                val transactionIdentityIds = transactions
                    ?.map { it.identityId }
                    ?.toSet()
                    .orEmpty()

                // The ids are de-duplicated first, so transactions for identities [5, 5, 7]
                // observe cloaks {5, 7}.
                identityRepository.observeCloaksByIds(transactionIdentityIds.toList())
                    .map { cloaks ->
                        transactions
                            ?.mapNotNull { transaction ->
                                val cloak = cloaks.firstOrNull { it.id == transaction.identityId }

                                // A transaction whose cloak is not in the result is dropped from
                                // the list by mapNotNull.
                                cloak?.let { transaction.toCardTransactionWithIdentity(it) }
                            }
                            ?: listOf()
                    }
            }
    }
        .stateIn(viewModelScope, SharingStarted.Eagerly, listOf())

    val creationDateItems: StateFlow<CardCreationDateListItem?>

    init {
        // Without an identity there is no card to date, so this stays null.
        creationDateItems = if (identityId == null) {
            MutableStateFlow(null)
        } else {
            getCloakedCardUseCase.get(identityId).map { identityWithCloakedCard ->
                val creationDate = identityWithCloakedCard.cloakedCard.createdAt
                val localDate = creationDate.toSystemLocalDateTime()
                // The month and year are compared in system-local time. The item appears only when
                // both equal the window's month and year.
                if (localDate.month == timeWindow.month && localDate.year == timeWindow.year) {
                    CardCreationDateListItem(
                        thumbnail = identityWithCloakedCard.identityThumbnail,
                        date = creationDate
                    )
                } else {
                    null
                }
            }.stateIn(viewModelScope, SharingStarted.Eagerly, null)
        }
    }

    fun onFilterClicked() {
        // The current filter value is passed so the filter screen receives the active selection.
        navigator.navigate(
            WalletDestination.FilterCardTransactions(
                selectedFilter = statusFilter.value
            )
        )
    }

    fun onTransactionClicked(id: CardTransactionId) {

        // isDetailEnabled is forwarded unchanged as the detail screen's inBottomNavigation flag.
        navigator.navigate(
            WalletDestination.TransactionDetail(
                transactionId = id,
                inBottomNavigation = isDetailEnabled
            )
        )
    }

    fun onBackClicked() {
        // Bottom-navigation back is used when the flag is true, which is the default.
        if (isDetailEnabled) navigator.goBackInBottomNav(null) else navigator.navigateBack(null)
    }

    fun retryLoading() {
        viewModelScope.launch {
            // The refresh result is not read here. New data or errors reach items and errorEvents
            // through transactionsLoader.data.
            transactionsLoader.refresh()
        }
    }
}
