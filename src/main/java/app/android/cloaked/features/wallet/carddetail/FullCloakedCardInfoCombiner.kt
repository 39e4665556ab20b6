/*
 * Pairs an identity's card with its sensitive details in one value. The details may be null, and
 * the result carries that null through instead of failing.
 */
package app.android.cloaked.features.wallet.carddetail

import app.android.cloaked.domain.entities.cards.SensitiveCloakedCardInfo
import app.android.cloaked.features.wallet.common.IdentityWithCloakedCard

class FullCloakedCardInfoCombiner {
    public suspend operator fun invoke(
        identityWithCloakedCard: IdentityWithCloakedCard,
        sensitiveCloakedCardInfo: SensitiveCloakedCardInfo?,
    ): FullCloakedCardInfo =
        FullCloakedCardInfo(
            identityWithCloakedCard,
            sensitiveCloakedCardInfo,
        )
}
