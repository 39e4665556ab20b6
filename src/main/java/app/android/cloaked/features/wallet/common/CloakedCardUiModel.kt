package app.android.cloaked.features.wallet.common

import app.android.cloaked.domain.entities.cards.CloakedCardId
import app.android.cloaked.domain.entities.cards.Currency
import app.android.cloaked.domain.entities.cards.MonetaryValue
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel

sealed class CloakedCardUiModel {
    abstract val identityThumbnail: IdentityThumbnailUiModel
    abstract val identityName: String
    abstract val availableBalance: MonetaryValue

    abstract val isCardLocked: Boolean

    data class Obfuscated(
        val id: CloakedCardId,
        override val identityThumbnail: IdentityThumbnailUiModel,
        override val identityName: String,
        val identityId: Long,
        override val availableBalance: MonetaryValue,
        override val isCardLocked: Boolean,
        val obfuscatedCardNumber: String,
    ) : CloakedCardUiModel() {

        companion object {
            /**
             * Fixed sample with card id "0", identity id 0, a MonetaryValue of 4567 in UsDollar,
             * and a masked number of twelve bullet characters followed by 1234.
             */
            val PLACEHOLDER = Obfuscated(
                id = CloakedCardId("0"),
                identityThumbnail = IdentityThumbnailUiModel.placeholder,
                identityName = "Amazon",
                identityId = 0,
                availableBalance = MonetaryValue(4567, Currency.UsDollar),
                obfuscatedCardNumber = "\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u20221234",
                isCardLocked = false
            )
        }
    }

    data class Full(
        val id: CloakedCardId,
        override val identityThumbnail: IdentityThumbnailUiModel,
        override val identityName: String,
        val identityId: Long,
        override val availableBalance: MonetaryValue,
        override val isCardLocked: Boolean,
        val cardNumber: String,
        val cvv: String,
        val expirationDate: String,
    ) : CloakedCardUiModel()
}

/**
 * Copies the card's availableLimit into availableBalance and its locked flag into isCardLocked.
 * Only the card's already-masked number is read, so no full number, CVV or expiration date reaches
 * this model.
 */
internal fun IdentityWithCloakedCard.toObfuscatedUiModel(): CloakedCardUiModel.Obfuscated {
    return CloakedCardUiModel.Obfuscated(
        id = cloakedCard.id,
        identityThumbnail = identityThumbnail,
        identityName = identityName,
        identityId = identityId,
        availableBalance = cloakedCard.availableLimit,
        isCardLocked = cloakedCard.locked,
        obfuscatedCardNumber = cloakedCard.obfuscatedCardNumber
    )
}
