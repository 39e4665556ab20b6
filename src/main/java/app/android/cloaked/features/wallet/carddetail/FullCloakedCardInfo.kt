package app.android.cloaked.features.wallet.carddetail

import app.android.cloaked.domain.entities.cards.SensitiveCloakedCardInfo
import app.android.cloaked.features.wallet.common.IdentityWithCloakedCard

/**
 * Sensitive and non-sensitive info about a cloaked card.
 */
data class FullCloakedCardInfo(
    val identityWithCloakedCard: IdentityWithCloakedCard,
    val sensitiveInfo: SensitiveCloakedCardInfo?,
)
