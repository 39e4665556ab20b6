/*
 * Converts cards between the domain CloakedCard and its Realm-stored form, RmCloakedCard, which
 * keeps enums as lowercase strings and money as RmMonetaryValue. toRealmCard turns each enum into
 * its string through the ToString helpers. toCloakedCard matches those same strings back, so each
 * pair must stay in step or saved rows fail to load. Unknown period or locking strings throw
 * IllegalStateException, and missing money values load as zero US dollars.
 */
package app.android.cloaked.database.model

import app.android.cloaked.database.fromZonedDateTime
import app.android.cloaked.database.toZonedDateTime
import app.android.cloaked.domain.entities.cards.CloakedCard
import app.android.cloaked.domain.entities.cards.CloakedCardId
import app.android.cloaked.domain.entities.cards.CloakedCardState
import app.android.cloaked.domain.entities.cards.Currency
import app.android.cloaked.domain.entities.cards.FundingSourceId
import app.android.cloaked.domain.entities.cards.MerchantLockingState
import app.android.cloaked.domain.entities.cards.MonetaryValue
import app.android.cloaked.domain.entities.cards.SpendingLimitSetting
import app.android.cloaked.domain.entities.cards.SpendingPeriod

/**
 * These are the stored strings for each locking state; toCloakedCard compares against these
 * results, so changing one strands rows already saved with the old text.
 */
fun MerchantLockingState.merchantLockingStateToString(): String {
    return when (this) {
        MerchantLockingState.Unlocked -> "unlocked"
        MerchantLockingState.Locked -> "locked"
        MerchantLockingState.LockPending -> "lock_pending"
    }
}

/**
 * These are the stored spending-period strings; note that "onetime" has no underscore, unlike
 * "lock_pending".
 */
fun SpendingPeriod.spendingPeriodToString(): String {
    return when (this) {
        SpendingPeriod.Daily -> "daily"
        SpendingPeriod.Weekly -> "weekly"
        SpendingPeriod.Monthly -> "monthly"
        SpendingPeriod.Fixed -> "fixed"
        SpendingPeriod.OneTime -> "onetime"
    }
}

/**
 * Each branch compares against spendingPeriodToString of its case, so the two functions cannot
 * drift apart, and any other text, empty included, throws through error.
 */
fun String.spendingPeriodFromString(): SpendingPeriod {
    return when (this) {
        SpendingPeriod.Daily.spendingPeriodToString() -> {
            SpendingPeriod.Daily
        }
        SpendingPeriod.Weekly.spendingPeriodToString() -> {
            SpendingPeriod.Weekly
        }
        SpendingPeriod.Monthly.spendingPeriodToString() -> {
            SpendingPeriod.Monthly
        }
        SpendingPeriod.Fixed.spendingPeriodToString() -> {
            SpendingPeriod.Fixed
        }
        SpendingPeriod.OneTime.spendingPeriodToString() -> {
            SpendingPeriod.OneTime
        }
        else -> error("Invalid Spending period in local db encountered: $this")
    }
}

/**
 * A null spendingLimit or spendInCurrentPeriod loads as MonetaryValue(0L, Currency.UsDollar), so a
 * card saved without a limit reads back as a zero limit rather than a missing one.
 */
fun RmCloakedCard.toCloakedCard(): CloakedCard {
    val limit = this.spendingLimit
    return CloakedCard(
        id = CloakedCardId(this.id),
        fundingSourceId = FundingSourceId(this.fundingSourceId),
        identityId = this.identityId,
        createdAt = this.createdAt.toZonedDateTime(),
        updatedAt = this.updatedAt.toZonedDateTime(),
        obfuscatedCardNumber = this.obfuscatedCardNumber,
        spendingLimitSetting = SpendingLimitSetting(
            period = this.spendingPeriod.spendingPeriodFromString(),
            value = limit?.toMonetaryValue()
                ?: MonetaryValue(0L, Currency.UsDollar)
        ),
        spendInCurrentPeriod = this.spendInCurrentPeriod?.toMonetaryValue()
            ?: MonetaryValue(0L, Currency.UsDollar),
        note = this.note,
        state = CloakedCardState.fromString(this.state),
        merchantLockingState = when (this.merchantLockingState) {
            // The locking state is decoded inline, with the same throw-on-unknown rule as spending
            // periods.
            MerchantLockingState.Unlocked.merchantLockingStateToString() -> MerchantLockingState.Unlocked
            MerchantLockingState.Locked.merchantLockingStateToString() -> MerchantLockingState.Locked
            MerchantLockingState.LockPending.merchantLockingStateToString() -> MerchantLockingState.LockPending
            else -> error("Invalid Merchant locking state in local db encountered: ${this.merchantLockingState}")
        },
        expiresAt = this.expiresAt.toZonedDateTime(),
        selfDestructsAt = this.selfDestructsAt.toZonedDateTime()
    )
}

/**
 * Every currency string, "$" or any other, maps to Currency.UsDollar; the amount is copied
 * unchanged.
 */
fun RmMonetaryValue.toMonetaryValue(): MonetaryValue {
    return MonetaryValue(
        amount = this.amount,
        currency = when (this.currency) {
            "$" -> Currency.UsDollar
            else -> Currency.UsDollar
        }
    )
}

/**
 * Builds a fresh RmCloakedCard; the labelled this@toRealmCard reads the source card, because a
 * plain this inside apply is the new object. Both money fields are always written, never null.
 */
fun CloakedCard.toRealmCard(): RmCloakedCard {
    return RmCloakedCard().apply {
        this.id = this@toRealmCard.id.value
        this.identityId = this@toRealmCard.identityId
        this.fundingSourceId = this@toRealmCard.fundingSourceId.value
        this.createdAt = this@toRealmCard.createdAt.fromZonedDateTime()
        this.updatedAt = this@toRealmCard.updatedAt.fromZonedDateTime()
        this.obfuscatedCardNumber = this@toRealmCard.obfuscatedCardNumber
        this.spendingPeriod = this@toRealmCard.spendingLimitSetting.period.spendingPeriodToString()
        this.spendingLimit = this@toRealmCard.spendingLimitSetting.value.toRealmMonetaryValue()
        this.spendInCurrentPeriod = this@toRealmCard.spendInCurrentPeriod.toRealmMonetaryValue()
        this.note = this@toRealmCard.note
        this.state = this@toRealmCard.state.value
        this.merchantLockingState = this@toRealmCard.merchantLockingState.merchantLockingStateToString()
        this.expiresAt = this@toRealmCard.expiresAt.fromZonedDateTime()
        this.selfDestructsAt = this@toRealmCard.selfDestructsAt.fromZonedDateTime()
    }
}

/**
 * Stores currency.code as text, but toMonetaryValue ignores that text, so any currency reads back
 * as UsDollar.
 */
fun MonetaryValue.toRealmMonetaryValue(): RmMonetaryValue {
    return RmMonetaryValue().apply {
        this.amount = this@toRealmMonetaryValue.amount
        this.currency = this@toRealmMonetaryValue.currency.code
    }
}
