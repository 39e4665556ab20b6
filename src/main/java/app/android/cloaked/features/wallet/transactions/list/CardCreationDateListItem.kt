/*
 * Pairs an identity thumbnail with the card's creation time for the card-created row of a
 * transaction list.
 */
package app.android.cloaked.features.wallet.transactions.list

import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel
import java.time.ZonedDateTime

data class CardCreationDateListItem(
    val thumbnail: IdentityThumbnailUiModel,
    val date: ZonedDateTime,
)
