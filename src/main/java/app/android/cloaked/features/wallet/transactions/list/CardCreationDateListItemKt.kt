/*
 * Draws the card-created row as a rounded, bordered surface in the primary faint and strong
 * colors, with the identity thumbnail on the left and two lines of text on the right. The text
 * pairs a fixed card-created string with the creation time. That time is converted to the system
 * local date-time before formatting.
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.common.toSystemLocalDateTime
import app.android.cloaked.features.common.formatDateTime
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.identity.components.IdentityThumbnail

@Composable
fun CardCreationDateListItemUi(
    item: CardCreationDateListItem,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier applies to the whole surface. CardTransactionList passes full width
    // and its alpha here. The shape, fill and border match the empty placeholder drawn there.
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(size = 16.dp),
        color = Colors.Primary.getPrimaryFaint(),
        border = BorderStroke(1.dp, Colors.Primary.getPrimaryStrong())
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IdentityThumbnail(
                thumbnail = item.thumbnail,
                modifier = Modifier.size(48.dp),
            )
            Spacer(Modifier.width(8.dp))
            // A weight of 1f lets the text column take the width left after the 48dp thumbnail,
            // the 8dp gap and the 16dp padding on each side.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(R.string.card_created),
                    style = TextStyles.hintSmall,
                )
                Spacer(Modifier.height(2.dp))
                Text(
                    text = formatDateTime(item.date.toSystemLocalDateTime()),
                    color = Colors.Primary.getPrimarySoft(),
                    style = TextStyles.microBold,
                )
            }
        }
    }
}
