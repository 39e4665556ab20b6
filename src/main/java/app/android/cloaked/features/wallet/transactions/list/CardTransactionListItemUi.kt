/*
 * Draws one row of the card transaction list as a clickable rounded card. The thumbnail sits on
 * the left, a flexible text column in the middle and the amount on the right. The column takes
 * whatever width is left, so a long merchant name is cut with an ellipsis instead of pushing the
 * amount off the row. The amount's text, colour and strike-through all come from the status
 * helpers, so a status looks the same here as on its badge.
 */
package app.android.cloaked.features.wallet.transactions.list

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.android.cloaked.common.toSystemLocalDateTime
import app.android.cloaked.domain.entities.cards.CardTransaction
import app.android.cloaked.features.common.formatDateTime
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.identity.components.IdentityThumbnail
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel

/**
 * One transaction of the list: the identity thumbnail, the merchant, the identity (when the list
 * shows several identities) and the date, and the amount in the colour of its status.
 */
@Composable
fun CardTransactionListItemUi(
    identityThumbnail: IdentityThumbnailUiModel,
    identityName: String?,
    transaction: CardTransaction,
    hasIdentity: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Giving Surface an onClick makes the whole card the click target; the strong border outlines
    // the faint fill.
    Surface(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(size = 16.dp),
        color = Colors.Primary.getPrimaryFaint(),
        border = BorderStroke(1.dp, Colors.Primary.getPrimaryStrong())
    ) {
        // There is 16dp of inner padding on every side, and vertical centring lines up the 48dp
        // thumbnail with the two text lines.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The fixed 48dp size keeps every row's thumbnail the same, whatever image the model
            // holds.
            IdentityThumbnail(
                thumbnail = identityThumbnail,
                modifier = Modifier.size(48.dp),
            )
            Spacer(Modifier.width(8.dp))
            // weight(1f) gives this column only the width left over after the thumbnail, spacers
            // and amount are measured.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Limiting the text to one line with an ellipsis keeps the row height fixed
                // however long the description is.
                Text(
                    text = transaction.description,
                    style = TextStyles.itemTitle,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                Spacer(Modifier.height(2.dp))
                // A list of one identity's transactions leaves out the identity name.
                val date = formatDateTime(transaction.date.toSystemLocalDateTime())
                // The name is prefixed only when hasIdentity is false and a name exists. For
                // example, hasIdentity false with identityName "Coffee shop" gives "Coffee shop ·
                // <date>", while a null name gives just the date.
                Text(
                    text = if (hasIdentity || identityName == null) date else "$identityName · $date",
                    color = Colors.Primary.getPrimarySoft(),
                    style = TextStyles.microBold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            // Keeps the text column from touching the amount when the description is cut short.
            Spacer(Modifier.width(8.dp))
            // The amount has no maxLines, so it is never cut; because the weighted column is
            // measured after it, the column shrinks instead.
            Text(
                text = amountText(transaction),
                color = statusColor(transaction),
                textDecoration = if (isCrossedOut(transaction)) TextDecoration.LineThrough else null,
                style = TextStyles.itemValue,
            )
        }
    }
}
