/*
 * Shows the card transactions of one month, or of a whole year when no month is set, under a top
 * bar with back and filter actions. CardTransactionsInMonthUi reads the identity id from the
 * navigation arguments and builds the list view model. It feeds filter results and error events
 * into that view model and collects its item, filter and creation-date flows into a
 * TransactionsOverviewUiState. CardTransactionsInMonthContent only renders that state and forwards
 * clicks, so the preview can drive it with fixed data. Load errors show an indefinite snackbar
 * whose retry action asks the view model to reload.
 */
package app.android.cloaked.features.wallet.transactions.list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import app.android.cloaked.R
import app.android.cloaked.domain.entities.cards.CardTransactionId
import app.android.cloaked.features.design.components.StyledCenterAlignedTopBar
import app.android.cloaked.features.design.components.StandardSnackbarHost
import app.android.cloaked.features.design.themes.CloakedTheme
import app.android.cloaked.features.wallet.transactions.FilterCardTransactionsButton
import app.android.cloaked.features.wallet.transactions.TransactionsOverviewUiState
import app.android.cloaked.features.wallet.transactions.common.CardTransactionTimeWindow
import app.android.cloaked.features.wallet.transactions.filter.FilterCardTransactionsResult
import app.android.cloaked.navigation.LocalNavigator
import app.android.cloaked.navigation.observeResult
import app.android.cloaked.navigation.identityIdArgument
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted
import java.time.LocalDate
import java.time.Month
import java.time.format.DateTimeFormatter

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CardTransactionsInMonthContent(
    transactionsOverviewUiState: TransactionsOverviewUiState,
    timeWindow: CardTransactionTimeWindow,
    hasActiveFilter: Boolean,
    onTransactionClicked: (CardTransactionId) -> Unit,
    onBackClicked: () -> Unit,
    onFilterClicked: () -> Unit,
) {

    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

        // A null month gives a year title, e.g. 2023 becomes "2023". Otherwise the first day of
        // the month is formatted, e.g. 2023 and APRIL become "April 2023", with the month name
        // taken from the default locale.
        val title =
            if (timeWindow.month == null) {
                timeWindow.year.toString()
            } else {
                LocalDate.of(timeWindow.year, timeWindow.month, 1)
                    .format(DateTimeFormatter.ofPattern("MMMM yyyy"))
            }

        StyledCenterAlignedTopBar(
            title,
            Icons.AutoMirrored.Filled.ArrowBack,
            onBackClicked,
            { FilterCardTransactionsButton(hasActiveFilter, onFilterClicked) },
        )

        // The weight makes the list take the space left under the top bar, so long lists scroll
        // inside it instead of pushing the bar away.
        LazyColumn(modifier = Modifier.weight(1f), contentPadding = PaddingValues(16.dp)) {
            CardTransactionList(
                transactionsOverviewUiState.transactions,
                transactionsOverviewUiState.cardCreationDateListItem,
                transactionsOverviewUiState.showReducedUi,
                onTransactionClicked,
                1f,
            )

            // The trailing spacer is as tall as the navigation bar inset, so the last transaction
            // can scroll clear of the system navigation bar.
            item { Spacer(modifier = Modifier.navigationBarsPadding()) }
        }
    }
}

@Composable
fun CardTransactionsInMonthUi(backStackEntry: NavBackStackEntry) {
    val arguments = backStackEntry.arguments
    // A negative id stands for "no identity"
    val identityId = remember(arguments) {
        backStackEntry.arguments?.getLong(identityIdArgument.name)?.takeIf { it >= 0 }
    }

    // The factory receives the possibly null identity id, so one view model type serves screens
    // with and without an identity.
    val viewModel = hiltViewModel<CardTransactionListViewModel, CardTransactionListViewModelFactory> { factory ->
        factory.create(identityId)
    }

    val navigator = LocalNavigator.current

    // The filter screen's result is applied only while this destination is resumed. Writing
    // statusFilter updates both the filtered items and the filter button's active state.
    navigator
        .observeResult<FilterCardTransactionsResult>("filter_card_transactions_result")
        .collectDestinationResumed { result ->
            viewModel.statusFilter.value = result.selectedFilter
        }

    // Remembered so a snackbar that is showing survives recomposition.
    val snackbarState = remember { SnackbarHostState() }
    val context = LocalContext.current

    // showSnackbar suspends until the snackbar is dismissed or its action is tapped, and the
    // indefinite duration keeps it on screen until then.
    viewModel.errorEvents.collectDestinationResumed {
        val result = snackbarState.showSnackbar(
            context.getString(R.string.error_message_generic),
            context.getString(R.string.snackbar_retry),
            duration = SnackbarDuration.Indefinite,
        )

        // Only a tap on retry reloads; any other dismissal leaves the error state alone.
        if (result == SnackbarResult.ActionPerformed) {
            viewModel.retryLoading()
        }
    }

    // These flows are collected only while the destination is started, and each change recomposes
    // the content below.
    val cardTransactions by viewModel.items.collectStateDestinationStarted()
    val statusFilter by viewModel.statusFilter.collectStateDestinationStarted()
    val creationDateItems by viewModel.creationDateItems.collectStateDestinationStarted()

    Surface(Modifier.fillMaxSize()) {
        Box(Modifier.fillMaxSize()) {
            // Null items become an empty list. The older-month and older-year lists are always
            // empty here. viewModel.hasIdentity is passed as showReducedUi, and any non-null
            // status filter marks the filter as active.
            CardTransactionsInMonthContent(
                transactionsOverviewUiState = TransactionsOverviewUiState(
                    cardTransactions.orEmpty(),
                    emptyList(),
                    emptyList(),
                    viewModel.hasIdentity,
                    creationDateItems,
                ),
                timeWindow = viewModel.timeWindow,
                hasActiveFilter = statusFilter != null,
                onTransactionClicked = viewModel::onTransactionClicked,
                onBackClicked = viewModel::onBackClicked,
                onFilterClicked = viewModel::onFilterClicked,
            )

            // Placed after the content in the Box, so the snackbar is drawn on top of the list.
            StandardSnackbarHost(snackbarState)
        }
    }
}

/**
 * Uses fixed April 2023 data with an active filter, showing the month title and the filter button
 * in its active state.
 */
@Preview
@Composable
private fun CardTransactionsInMonthPreview() {
    CloakedTheme {
        CardTransactionsInMonthContent(
            transactionsOverviewUiState = TransactionsOverviewUiState(
                transactions = TranSactionsListPreviewData.transactions,
                olderMonthsToShow = emptyList(),
                olderYearsToShow = emptyList(),
                showReducedUi = false,
                cardCreationDateListItem = null,
            ),
            timeWindow = CardTransactionTimeWindow(
                year = 2023,
                month = Month.APRIL,
            ),
            hasActiveFilter = true,
            onTransactionClicked = {},
            onBackClicked = {},
            onFilterClicked = {},
        )
    }
}
