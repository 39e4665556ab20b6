/*
 * Builds the year and month lists a user can pick from when browsing card transactions, then
 * navigates to the chosen period. At construction it starts a deferred lookup of a card's creation
 * time, which sets the earliest period offered. The month and year flows both await that lookup
 * and then emit once. A year read from the saved navigation arguments decides the mode: with one,
 * only months are listed; without one, years are listed too.
 */
package app.android.cloaked.features.wallet.transactions.timewindows

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.common.DateTimeProvider
import app.android.cloaked.common.DefaultDateTimeProvider
import app.android.cloaked.common.toSystemLocalDateTime
import app.android.cloaked.features.wallet.WalletDestination.ChooseTransactionMonth
import app.android.cloaked.features.wallet.WalletDestination.TransactionsInMonth
import app.android.cloaked.features.wallet.common.GetCloakedCardUseCase
import app.android.cloaked.features.wallet.transactions.common.CardTransactionTimeWindow
import app.android.cloaked.navigation.CommonNavArguments
import app.android.cloaked.navigation.Navigator
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import java.time.Month
import java.time.ZonedDateTime
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel(assistedFactory = CardTransactionTimeWindowListViewModelFactory::class)
class CardTransactionTimeWindowListViewModel @AssistedInject constructor(
    savedStateHandle: SavedStateHandle,
    @Assisted val identityId: Long?,
    private val navigator: Navigator,
    private val getCloakedCardUseCase: GetCloakedCardUseCase,
    private val getOldestCloakedCardUseCase: GetOldestCloakedCardUseCase,
    dateTimeProvider: DefaultDateTimeProvider,
) : ViewModel() {
    private val dateTimeProvider: DateTimeProvider = dateTimeProvider

    /**
     * Defaults to true when the argument is absent. It picks the back action and is passed on to
     * every navigation target.
     */
    val inBottomNavigation = savedStateHandle.get<Boolean>(CommonNavArguments.inBottomNavigation.name) ?: true
    /**
     * A negative year counts as no year chosen, which turns on the year list.
     */
    val selectedYear =
        savedStateHandle.get<Int>(ChooseTransactionMonth.SELECTED_YEAR_ARGUMENT.name)
            ?.takeIf { it >= 0 }

    /**
     * Runs eagerly in viewModelScope. With an identity it uses that identity's card creation time.
     * Otherwise it uses the oldest stored card's, or the current time when no card is stored.
     */
    private val showUntilDate = viewModelScope.async {
        (
            if (identityId != null) {
                getCloakedCardUseCase.get(identityId)
                    .first().cloakedCard.createdAt
            } else {
                getOldestCloakedCardUseCase.cloakedCardDataStore.getCard()?.createdAt
                    ?: ZonedDateTime.now()
            }!!
        ).toSystemLocalDateTime()
    }

    val monthsToShow =
        flow {
            val now = dateTimeProvider.getNow().toSystemLocalDateTime()
            val showUntilTime = showUntilDate.await()
            val targetYear = selectedYear ?: now.year
            // Past years run up to December, the current year only up to the current month.
            val monthsToShow =
                if (now.year != targetYear) {
                    // Example: in 2024 with target 2023, a card created in March 2023 gives March
                    // through December, and a card from 2021 gives all twelve months.
                    if (showUntilTime.year < targetYear) {
                        Month.entries.toList()
                    } else {
                        (showUntilTime.monthValue..Month.DECEMBER.value).map { Month.of(it) }
                    }
                } else {
                    // Example: in June 2024, a card from March 2024 gives March to June, and a
                    // card from 2022 gives January to June.
                    if (showUntilTime.year < now.year) {
                        (1..now.monthValue).map { Month.of(it) }
                    } else {
                        (showUntilTime.monthValue..now.monthValue).map { Month.of(it) }
                    }
                }

            emit(
                monthsToShow.sortedDescending().map {
                    CardTransactionTimeWindow(year = selectedYear ?: now.year, month = it)
                }
            )
        }
            .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * When a year was already selected this stays an empty list forever. Example: a card from 2021
     * viewed in 2024 gives 2024, 2023, 2022, 2021.
     */
    val yearsToShow =
        if (selectedYear != null) {
            MutableStateFlow<List<Int>>(emptyList())
        } else {
            flow {
                val now = dateTimeProvider.getNow()
                val showUntilTime = showUntilDate.await()

                emit((showUntilTime.year..now.year).toList().sortedDescending())
            }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
        }

    fun onBackClicked() {
        if (inBottomNavigation) navigator.goBackInBottomNav(null) else navigator.navigateBack(null)
    }

    /**
     * A null month means a year was picked, so the month chooser reopens scoped to that year.
     * Otherwise the transactions for that month open.
     */
    fun openMonth(year: Int, month: Month?) {
        if (month == null) {
            navigator.navigate(
                ChooseTransactionMonth(
                    identityId = identityId,
                    selectedYear = year,
                    inBottomNavigation = inBottomNavigation,
                )
            )
        } else {
            navigator.navigate(
                TransactionsInMonth(
                    month,
                    year,
                    identityId = identityId,
                    inBottomNavigation = inBottomNavigation
                )
            )
        }
    }
}
