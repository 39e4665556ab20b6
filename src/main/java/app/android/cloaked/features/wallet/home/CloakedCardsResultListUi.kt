package app.android.cloaked.features.wallet.home

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.android.cloaked.features.wallet.common.CloakedCardUiModel
import app.android.cloaked.features.wallet.common.CreditCardTitleRow
import app.android.cloaked.features.wallet.common.CreditCardWidget
import app.android.cloaked.features.wallet.common.CreditCardWidgetContainer

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CloakedCardsResultListUi(
    results: List<CloakedCardUiModel.Obfuscated>,
    contentPadding: PaddingValues,
    onCardClicked: (Long) -> Unit,
) {
    LazyColumn(
        contentPadding = contentPadding,
        verticalArrangement = Arrangement.spacedBy((-16).dp),
    ) {
        // Keying by the model id lets animateItemPlacement follow each card when the list changes.
        // contentType is true for collapsed rows and false for the final full card, so Compose
        // reuses compositions only between rows of the same shape.
        items(
            count = results.size,
            key = { index -> results[index].id },
            contentType = { index -> index != results.lastIndex },
        ) { index ->
            val cardAtIndex = results[index]
            // For example, with three results, indices 0 and 1 are collapsed and index 2 is full;
            // a single result is always shown full.
            if (index == results.lastIndex) {
                CreditCardWidget(
                    uiModel = cardAtIndex,
                    onClick = { onCardClicked(cardAtIndex.identityId) },
                    modifier = Modifier.fillMaxWidth().animateItemPlacement()
                )
            } else {
                CollapsedCloakedCardWidget(
                    card = cardAtIndex,
                    onCardClicked = onCardClicked,
                )
            }
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun LazyItemScope.CollapsedCloakedCardWidget(
    card: CloakedCardUiModel.Obfuscated,
    onCardClicked: (Long) -> Unit
) {
    CreditCardWidgetContainer(
        modifier = Modifier.fillMaxWidth().animateItemPlacement(),
        onClick = { onCardClicked(card.identityId) },
        isFlexible = true
    ) {
        CreditCardTitleRow(card)
        // The spacer adds 8.dp below the title inside the collapsed container.
        Spacer(modifier = Modifier.height(8.dp))
    }
}
