/*
 * Groups one identity's id, name and thumbnail model with its card, as built from a Cloak by
 * toIdentityWithCloakedCard.
 */
package app.android.cloaked.features.wallet.common

import app.android.cloaked.domain.entities.cards.CloakedCard
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel

data class IdentityWithCloakedCard(
    val identityId: Long,
    val identityName: String,
    val identityThumbnail: IdentityThumbnailUiModel,
    val cloakedCard: CloakedCard,
)
