/*
 * Fetches sensitive card details from a card URL and reports failure through a Result instead of
 * throwing.
 */
package app.android.cloaked.features.wallet.carddetail

import app.android.cloaked.domain.entities.cards.SensitiveCloakedCardInfo

public interface SensitiveCloakedCardInfoFetcher{
    public suspend fun fetchSensitiveCardInfo(cardUrl: String): Result<SensitiveCloakedCardInfo>
}
