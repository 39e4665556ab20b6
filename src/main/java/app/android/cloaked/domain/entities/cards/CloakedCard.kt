/*
 * Holds a card's settings and state, and derives lock flags and the remaining spending limit from
 * them once, at construction.
 */
package app.android.cloaked.domain.entities.cards

import java.time.ZonedDateTime

data class CloakedCard(
    val id: CloakedCardId,
    val fundingSourceId: FundingSourceId,
    val identityId: Long,
    val createdAt: ZonedDateTime,
    val updatedAt: ZonedDateTime,
    val obfuscatedCardNumber: String,
    val spendingLimitSetting: SpendingLimitSetting,
    val spendInCurrentPeriod: MonetaryValue,
    val note: String,
    val state: CloakedCardState,
    val merchantLockingState: MerchantLockingState,
    val expiresAt: ZonedDateTime,
    val selfDestructsAt: ZonedDateTime
) {

    /**
     * True for either lock state, whether set by the user or by the system.
     */
    val locked = state == CloakedCardState.LockedByUser || state == CloakedCardState.LockedBySystem

    /**
     * Any merchant locking state other than Unlocked counts as locked.
     */
    val merchantLocked = merchantLockingState != MerchantLockingState.Unlocked

    /**
     * Remaining limit: the spending limit minus the amount spent in the current period.
     */
    val availableLimit: MonetaryValue

    /**
     * Runs once because the class is immutable; for example, a limit of 500 with 120 spent gives
     * 380.
     */
    init {
        val spendLimit = spendingLimitSetting.value
        val spentAmount = spendInCurrentPeriod
        availableLimit = spendLimit - spentAmount
    }
}
