/*
 * Builds the wallet's card transaction screen in Compose from a header with a filter button, the
 * transaction list and a list of older time windows. WalletTransactionsUi gets two Hilt view
 * models and writes filter results from navigation into the list view model's status filter. It
 * shows a snackbar with a retry action for each error event and collects the state flows into a
 * TransactionsOverviewUiState. WalletTransactionsContent holds no state: it draws that state in
 * one LazyColumn and sends clicks back through callbacks.
 */
package app.android.cloaked.features.wallet.transactions

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.FilterList
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.domain.entities.cards.CardTransactionId
import app.android.cloaked.features.design.components.StandardSnackbarHost
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.wallet.transactions.filter.FilterCardTransactionsResult
import app.android.cloaked.features.wallet.transactions.list.CardTransactionList
import app.android.cloaked.features.wallet.transactions.list.CardTransactionListViewModel
import app.android.cloaked.features.wallet.transactions.list.CardTransactionListViewModelFactory
import app.android.cloaked.features.wallet.transactions.timewindows.CardTransactionTimeWindowListUi
import app.android.cloaked.features.wallet.transactions.timewindows.CardTransactionTimeWindowListViewModel
import app.android.cloaked.features.wallet.transactions.timewindows.CardTransactionTimeWindowListViewModelFactory
import app.android.cloaked.navigation.LocalNavigator
import app.android.cloaked.navigation.observeResult
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted
import java.time.Month

/**
 * Title row above the list. filterActive only toggles the dot on the button, and the click is
 * passed on unchanged.
 */
@Composable
fun CardTransactionsHeader(
    filterActive: Boolean,
    onFilterClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the title the remaining width, so the 8dp spacer and the 24dp button
        // stay pinned to the end edge.
        Text(
            text = stringResource(R.string.card_transactions_list_title),
            modifier = Modifier.weight(1f),
            style = TextStyles.labelSmall
        )
        Spacer(modifier = Modifier.width(8.dp))
        FilterCardTransactionsButton(
            modifier = Modifier
                .size(24.dp),
            onClicked = onFilterClicked,
            filterActive = filterActive
        )
    }
}

/**
 * Icon button for opening the filter. When filterActive is true, an 8dp circle in the primary
 * color is drawn over the icon's top end corner, nudged 4dp right and 2dp up.
 */
@Composable
fun FilterCardTransactionsButton(
    filterActive: Boolean,
    onClicked: () -> Unit,
    modifier: Modifier = Modifier) {
    IconButton(
        onClick = onClicked,
        modifier = modifier
    ) {
        // The Box stacks the dot on top of the icon so it can be aligned to the icon's corner.
        Box {
            Icon(
                imageVector = Icons.Rounded.FilterList,
                contentDescription = stringResource(R.string.card_transactions_filter_button_content_description)
            )
            if (filterActive) {
                // Small dot in the top end corner marking an active filter
                Box(
                    modifier = Modifier
                        .size(8.dp)
                        .offset(x = 4.dp, y = (-2).dp)
                        .background(color = Colors.Primary.getPrimary(), shape = CircleShape)
                        .align(Alignment.TopEnd)
                )
            }
        }
    }
}


/**
 * Stateful entry point that owns the view models, navigation results and snackbar, then hands
 * plain values and callbacks to WalletTransactionsContent.
 */
@Composable
fun WalletTransactionsUi() {
    // Both view models are built through their assisted factories with null passed to create.
    val transactionListViewModel: CardTransactionListViewModel =
        hiltViewModel<CardTransactionListViewModel, CardTransactionListViewModelFactory>(
            creationCallback = { factory -> factory.create(null) }
        )
    val navigator = LocalNavigator.current
    // The key must match the one the filter destination posts its FilterCardTransactionsResult
    // under, or no result arrives.
    val filterResults = navigator.observeResult<FilterCardTransactionsResult>("filter_card_transactions_result")
    // Collected only while this destination is resumed, so a result set on the filter screen is
    // applied after returning here. A null selectedFilter clears statusFilter, and filterActive
    // below then turns false.
    collectDestinationResumed(filterResults) { result ->
        transactionListViewModel.statusFilter.value = result.selectedFilter
    }

    val timeWindowListViewModel: CardTransactionTimeWindowListViewModel =
        hiltViewModel<CardTransactionTimeWindowListViewModel, CardTransactionTimeWindowListViewModelFactory>(
            creationCallback = { factory -> factory.create(null) }
        )
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current
    // Each error event suspends here until its snackbar ends. With Indefinite duration it stays
    // until the user dismisses it or presses OK, so later errors wait behind it.
    collectDestinationResumed(transactionListViewModel.errorEvents) { error ->
        val actionLabel = context.getString(R.string.ok)
        val result = snackbarHostState.showSnackbar(
            message = context.getString(R.string.card_transactions_generic_error_message),
            actionLabel = actionLabel,
            duration = SnackbarDuration.Indefinite
        )
        // Only pressing the OK action retries. A dismissal leaves the list as it is.
        when (result) {
            SnackbarResult.Dismissed -> {}
            SnackbarResult.ActionPerformed -> {
                transactionListViewModel.retryLoading()
            }
        }
    }

    // These flows are collected only while the destination is started. A null transaction list is
    // passed on as an empty list.
    val transactions by collectStateDestinationStarted(transactionListViewModel.items)
    val statusFilter by collectStateDestinationStarted(transactionListViewModel.statusFilter)
    val olderMonthsToShow by collectStateDestinationStarted(timeWindowListViewModel.monthsToShow)
    val olderYearsToShow by collectStateDestinationStarted(timeWindowListViewModel.yearsToShow)

    Surface {
        Box(modifier = Modifier.fillMaxSize()) {
            // The time window callback receives (month, year) but openMonth takes (year, month),
            // so the lambda swaps the order. showReducedUi and cardCreationDateListItem are fixed
            // on this screen.
            WalletTransactionsContent(
                state = TransactionsOverviewUiState(
                    transactions = transactions.orEmpty(),
                    olderMonthsToShow = olderMonthsToShow,
                    olderYearsToShow = olderYearsToShow,
                    showReducedUi = false,
                    cardCreationDateListItem = null,
                ),
                filterActive = statusFilter != null,
                onTransactionClicked = transactionListViewModel::onTransactionClicked,
                onTimeWindowClicked = { month, year -> timeWindowListViewModel.openMonth(year, month) },
                onFilterClicked = transactionListViewModel::onFilterClicked
            )
            // Placed after the content in the same Box, so snackbars draw above the list.
            StandardSnackbarHost(snackbarHostState)
        }
    }
}

/**
 * Holds no state. It renders the given state and reports transaction, time window and filter
 * clicks to the caller.
 */
@Composable
fun WalletTransactionsContent(
    state: TransactionsOverviewUiState,
    filterActive: Boolean,
    onTransactionClicked: (CardTransactionId) -> Unit,
    onTimeWindowClicked: (Month?, Int) -> Unit,
    onFilterClicked: () -> Unit
) {
    LazyColumn(contentPadding = PaddingValues(16.dp)) {
        // The fixed key keeps the header's item identity stable when the transaction items around
        // it change.
        item(key = "card_transactions_header") {
            CardTransactionsHeader(onFilterClicked = onFilterClicked, filterActive = filterActive)
        }
        // Runs inside the LazyColumn scope, so the transaction items follow the header in order.
        CardTransactionList(
            state.transactions,
            null,
            false,
            onTransactionClicked,
            1f
        )
        // Older month and year entries come after all transactions. The month passed back may be
        // null, as the callback type allows.
        CardTransactionTimeWindowListUi(
            monthsToShow = state.olderMonthsToShow,
            yearsToShow = state.olderYearsToShow,
            onTimeWindowClicked = onTimeWindowClicked
        )
    }
}
