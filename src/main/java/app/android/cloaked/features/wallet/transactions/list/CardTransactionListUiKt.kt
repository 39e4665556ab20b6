/*
 * Adds a card's transaction rows to a lazy list, followed by an optional card-created row. With no
 * transactions and no creation item, it adds a single empty 80dp bordered surface instead. Every
 * row, the placeholder included, is drawn at the given alpha. A click on a transaction reports
 * only that transaction's id.
 */
package app.android.cloaked.features.wallet.transactions.list

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp
import app.android.cloaked.domain.entities.cards.CardTransactionId
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.wallet.transactions.common.CardTransactionWithIdentity

fun LazyListScope.CardTransactionList(
    transactions: List<CardTransactionWithIdentity>,
    item: CardCreationDateListItem?,
    hasIdentity: Boolean,
    onTransactionClicked: (CardTransactionId) -> Unit,
    alpha: Float,
) {
    // The placeholder shows only when both inputs are empty. A creation item on its own still
    // takes the else branch, which adds zero transaction rows and then the card-created row.
    if (transactions.isEmpty() && item == null) {
        item {
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(80.dp)
                    .alpha(alpha),
                shape = RoundedCornerShape(size = 16.dp),
                color = Colors.Primary.getPrimaryFaint(),
                border = BorderStroke(1.dp, Colors.Primary.getPrimaryStrong())
            ) { }
        }
    } else {
        items(
            count = transactions.size,
            key = { index -> transactions[index].transaction.id },
            contentType = { "card_transaction" },
        ) { index ->
            val transactionWithIdentity = transactions[index]
            Column(
                modifier = Modifier.alpha(alpha),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                CardTransactionListItemUi(
                    identityThumbnail = transactionWithIdentity.identityThumbnail,
                    identityName = transactionWithIdentity.identityName,
                    transaction = transactionWithIdentity.transaction,
                    hasIdentity = hasIdentity,
                    onClick = { onTransactionClicked(transactionWithIdentity.transaction.id) },
                    modifier = Modifier.fillMaxWidth(),
                )
                // The 8dp spacer sits inside each row's column, so the last transaction is also
                // followed by 8dp before the creation row.
                Spacer(Modifier.height(8.dp))
            }
        }

        if (item != null) {
            item(key = "card_creation_date_item") {
                CardCreationDateListItemUi(
                    item = item,
                    modifier = Modifier
                        .fillMaxWidth()
                        .alpha(alpha),
                )
            }
        }
    }
}
