/*
 * Shows a bottom sheet where the user picks one card transaction status as a filter or clears it.
 * FilterCardTransactionsUi gets its view model from Hilt and passes the current status and two
 * callbacks into the stateless FilterCardTransactionsContent. That content draws a title row with
 * a clear button, then one radio row for each selectable status. The selection is held only in the
 * view model, and the content just compares each row's status with the one it receives. A preview
 * renders the content with no status and empty callbacks.
 */
package app.android.cloaked.features.wallet.transactions.filter

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.domain.entities.cards.CardTransactionStatus
import app.android.cloaked.features.design.components.BottomSheetDragHandle
import app.android.cloaked.features.design.components.StyledRadioButton
import app.android.cloaked.features.design.components.TextOnlyButton
import app.android.cloaked.features.design.themes.AppTheme
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.wallet.transactions.list.statusLabelRes
import androidx.hilt.navigation.compose.hiltViewModel

@Composable
fun FilterCardTransactionsUi() {
    val viewModel: FilterCardTransactionsViewModel = hiltViewModel()
    // Only the top corners are rounded, which suits a sheet that rises from the bottom edge of the
    // screen.
    Surface(shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)) {
        FilterCardTransactionsContent(
            status = viewModel.status,
            onFilterSelected = viewModel::onFilterSelected,
            onClearClicked = viewModel::onClearClicked,
        )
    }
}

@Composable
fun FilterCardTransactionsContent(
    status: CardTransactionStatus?,
    onFilterSelected: (CardTransactionStatus) -> Unit,
    onClearClicked: () -> Unit
) {
    // navigationBarsPadding keeps the last status row above the system navigation bar.
    Column(
        modifier = Modifier.fillMaxWidth().navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        BottomSheetDragHandle()

        Spacer(Modifier.height(12.dp))

        Row(
            modifier = Modifier.fillMaxWidth().padding(start = 24.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the title all the spare width, which pushes the clear button to the
            // end of the row.
            Text(
                text = stringResource(R.string.transactions_filter_bottom_sheet_title),
                style = TextStyles.labelSmall,
                modifier = Modifier.weight(1f)
            )
            TextOnlyButton(
                text = stringResource(R.string.transactions_filter_clear),
                onClick = onClearClicked
            )
        }

        // Unknown is left out so it can never be picked as a filter, and the rows follow enum
        // declaration order. When status is null, no entry equals it, so every radio is shown
        // unselected.
        CardTransactionStatus.entries.filter { it != CardTransactionStatus.Unknown }.forEach { selectedFilter ->
            SelectFilterItem(
                status = selectedFilter,
                selected = status == selectedFilter,
                onClick = { onFilterSelected(selectedFilter) }
            )
        }

        Spacer(Modifier.height(16.dp))
    }
}

@Composable
private fun SelectFilterItem(status: CardTransactionStatus, selected: Boolean, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 24.dp, vertical = 8.dp)
    ) {
        // The label takes the spare width, so the radio button always sits at the trailing edge.
        Text(
            text = stringResource(statusLabelRes(status)),
            style = TextStyles.subtitle1,
            modifier = Modifier.weight(1f),
        )
        Spacer(Modifier.width(8.dp))

        // The radio button calls the row's own callback, so a tap on either selects the status.
        StyledRadioButton(
            selected = selected,
            onClick = onClick,
        )
    }
}

@Preview
@Composable
private fun FilterCardTransactionsPreview() {
    AppTheme {
        // A null status previews the cleared state, where no row is marked as selected.
        FilterCardTransactionsContent(
            status = null,
            onFilterSelected = {},
            onClearClicked = {},
        )
    }
}
