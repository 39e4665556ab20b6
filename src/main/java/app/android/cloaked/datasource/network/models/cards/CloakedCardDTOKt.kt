/*
 * Converts card DTOs into domain entities and maps spending periods to and from the API's period
 * strings. toCloakedCard builds a CloakedCard and hands the limit fields to
 * toSpendingLimitSetting, which compares the raw period against toApiString of each
 * SpendingPeriod.
 */
package app.android.cloaked.datasource.network.models.cards

import app.android.cloaked.domain.entities.cards.CloakedCard
import app.android.cloaked.domain.entities.cards.CloakedCardId
import app.android.cloaked.domain.entities.cards.CloakedCardState
import app.android.cloaked.domain.entities.cards.Currency
import app.android.cloaked.domain.entities.cards.FundingSourceId
import app.android.cloaked.domain.entities.cards.MerchantLockingState
import app.android.cloaked.domain.entities.cards.MonetaryValue
import app.android.cloaked.domain.entities.cards.SpendingLimitSetting
import app.android.cloaked.domain.entities.cards.SpendingPeriod
import java.time.ZoneId

/**
 * Throws IllegalStateException through error when the period string matches no known value. The
 * currency is always US dollars.
 */
internal fun toSpendingLimitSetting(
    maxTransactions: Int,
    period: String,
    limitInCents: Long
): SpendingLimitSetting {
    val spendingPeriod = when {
        // This check runs first, so a maxTransactions of 2 wins over any period string. For
        // example, a OneTime card sent as "forever" with 2 comes back as OneTime, while "forever"
        // with 0 becomes Fixed.
        maxTransactions == 2 -> SpendingPeriod.OneTime
        period == SpendingPeriod.Daily.toApiString() -> SpendingPeriod.Daily
        period == SpendingPeriod.Weekly.toApiString() -> SpendingPeriod.Weekly
        period == SpendingPeriod.Monthly.toApiString() -> SpendingPeriod.Monthly
        period == SpendingPeriod.Fixed.toApiString() -> SpendingPeriod.Fixed
        else -> error("Invalid spending period encountered: $period")
    }
    return SpendingLimitSetting(
        period = spendingPeriod,
        value = MonetaryValue(
            amount = limitInCents,
            currency = Currency.UsDollar
        )
    )
}

internal fun SpendingPeriod.toApiString(): String = when (this) {
    SpendingPeriod.Daily -> "daily"
    SpendingPeriod.Weekly -> "weekly"
    SpendingPeriod.Monthly -> "monthly"
    SpendingPeriod.Fixed,
    SpendingPeriod.OneTime -> "forever"
}

/**
 * Returns null instead of a card when networkExpiresAt is absent. toLong truncates spend toward
 * zero, so 12.9 becomes 12. Asterisks in the masked number become bullets, and selfDestructsAt
 * places the zoneless expiresAt in the device's default zone, so its instant depends on device
 * settings.
 */
internal fun CloakedCardDTO.toCloakedCard() = this.networkExpiresAt?.let { networkExpiresAt ->
    CloakedCard(
        id = CloakedCardId(id),
        identityId = identityId,
        fundingSourceId = FundingSourceId(fundingSourceId),
        createdAt = createdAt,
        updatedAt = updatedAt,
        obfuscatedCardNumber = obfuscatedPan.replace("*", "•"),
        spendingLimitSetting = toSpendingLimitSetting(
            maxTransactions = transactionPeriodMaxTransactions,
            period = transactionPeriod,
            limitInCents = transactionPeriodLimit
        ),
        spendInCurrentPeriod = MonetaryValue(
            amount = this.spendInPeriod.toLong(),
            currency = Currency.UsDollar
        ),
        note = note.orEmpty(),
        state = CloakedCardState.fromString(this.state),
        merchantLockingState = when {
            // The card is Unlocked whenever the lock flag is off, whatever acceptUnknownMerchants
            // says. A locked card that still accepts unknown merchants counts as LockPending.
            !this.isMerchantLocked -> MerchantLockingState.Unlocked
            this.acceptUnknownMerchants -> MerchantLockingState.LockPending
            else -> MerchantLockingState.Locked
        },
        expiresAt = networkExpiresAt,
        selfDestructsAt = expiresAt.atZone(ZoneId.systemDefault())
    )
}
