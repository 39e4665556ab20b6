/*
 * Self-destruct times for a card, kept together with a reference now.
 */
package app.android.cloaked.features.wallet.carddetail.settings

import java.time.ZonedDateTime

data class SelfDestructState(
    val expiresAt: ZonedDateTime,
    val selfDestructsAt: ZonedDateTime,
    val now: ZonedDateTime
) {
    /**
     * Set once at construction with ZonedDateTime equality, which also compares zone and offset,
     * so the same instant held in two different zones gives false.
     */
    val expiresAtEqualsSelfDestructsAt: Boolean = expiresAt == selfDestructsAt
}
