/*
 * Holds a card transaction together with the id, optional name and website, and thumbnail model of
 * the identity it belongs to.
 */
package app.android.cloaked.features.wallet.transactions.common

import app.android.cloaked.domain.entities.cards.CardTransaction
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel

data class CardTransactionWithIdentity(
    val transaction: CardTransaction,
    val identityId: Long,
    val identityName: String?,
    val identityWebsite: String?,
    val identityThumbnail: IdentityThumbnailUiModel
)
