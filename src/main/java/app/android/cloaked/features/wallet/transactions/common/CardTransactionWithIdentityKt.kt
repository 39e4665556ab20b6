/*
 * Builds a CardTransactionWithIdentity from a transaction and its Cloak identity. Empty names and
 * empty websites become null, so display code only has to check for null.
 */
package app.android.cloaked.features.wallet.transactions.common

import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.domain.entities.cards.CardTransaction
import app.android.cloaked.features.identity.components.toThumbnailUiModel

internal fun CardTransaction.toCardTransactionWithIdentity(identity: Cloak) = CardTransactionWithIdentity(
    transaction = this,
    identityId = identity.id,
    identityName = identity.name.takeIf { it.isNotEmpty() },
    identityWebsite = identity.websiteUrl?.takeIf { it.isNotEmpty() },
    identityThumbnail = identity.toThumbnailUiModel()
)
