/*
 * Shows the months of one year as a list and sends taps and back presses to a view model.
 * ChooseTransactionMonthUi builds the view model from the navigation arguments and collects its
 * month list as state. It then passes plain values and callbacks to ChooseTransactionMonthContent,
 * which draws a year-titled top bar over a scrolling list.
 */
package app.android.cloaked.features.wallet.transactions.timewindows

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import app.android.cloaked.features.design.components.StyledCenterAlignedTopBar
import app.android.cloaked.features.wallet.transactions.common.CardTransactionTimeWindow
import app.android.cloaked.navigation.identityIdArgument
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted
import app.android.cloaked.utils.ui.compose.navigationBarsPaddingIfNotInBottomNavigation
import java.time.LocalDateTime
import java.time.Month

@Composable
fun ChooseTransactionMonthUi(
    backStackEntry: NavBackStackEntry
) {
    // The identity id comes from the navigation arguments; a negative id (ChooseTransactionMonth's
    // stand-in for no identity) and a missing bundle both become null.
    val viewModel =
        hiltViewModel<CardTransactionTimeWindowListViewModel, CardTransactionTimeWindowListViewModelFactory>(
            creationCallback = { factory ->
                factory.create(backStackEntry.arguments?.getLong(identityIdArgument.name)?.takeIf { it >= 0 })
            }
        )

    // Reading monthWindows.value below makes each new list from monthsToShow redraw the content.
    val monthWindows = collectStateDestinationStarted(flow = viewModel.monthsToShow)

    Surface(modifier = Modifier.fillMaxSize()) {
        ChooseTransactionMonthContent(
            viewModel.selectedYear ?: LocalDateTime.now().year,
            monthWindows.value,
            { month, year -> viewModel.openMonth(year, month) },
            viewModel::onBackClicked
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChooseTransactionMonthContent(
    year: Int,
    monthsToShow: List<CardTransactionTimeWindow>,
    onTimeWindowClicked: (month: Month?, year: Int) -> Unit,
    onBackClicked: () -> Unit
) {
    Column {
        StyledCenterAlignedTopBar(
            title = "$year",
            Icons.AutoMirrored.Filled.ArrowBack,
            onNavigationClick = onBackClicked,
        )

        // weight(1f) gives the list the height left under the top bar, and the list scrolls within
        // it.
        LazyColumn(
            modifier = Modifier
                .weight(1f, fill = true),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // This is called in the LazyColumn builder, so it adds items to this list. An empty
            // yearsToShow leaves only month entries.
            CardTransactionTimeWindowListUi(
                monthsToShow = monthsToShow,
                yearsToShow = emptyList(),
                onTimeWindowClicked = onTimeWindowClicked,
            )

            // The trailing spacer keeps the last month clear of the system navigation bar when the
            // screen is outside bottom navigation.
            item { Spacer(Modifier.navigationBarsPaddingIfNotInBottomNavigation()) }
        }
    }
}
