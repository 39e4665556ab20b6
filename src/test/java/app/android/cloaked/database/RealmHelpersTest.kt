/*
 * Checks conversions between java.time values and RealmInstant, and the CompactRealm rule that
 * decides whether to compact a file.
 */
package app.android.cloaked.database

import io.realm.kotlin.types.RealmInstant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.Instant
import java.time.ZoneOffset
import java.time.ZonedDateTime

class RealmHelpersTest {

    @Test
    fun instantsBeforeTheEpochKeepTheirFractionOfASecond() {
        // 0.7 s before the epoch: Realm keeps it as (0 s, -700 ms), java.time as (-1 s, +300 ms).
        val beforeEpoch = ZonedDateTime.of(1969, 12, 31, 23, 59, 59, 300_000_000, ZoneOffset.UTC)

        val stored = beforeEpoch.fromZonedDateTime()

        assertEquals(0L, stored.epochSeconds)
        assertEquals(-700_000_000, stored.nanosecondsOfSecond)
        // The round trip must give back the same instant although the two types split it
        // differently.
        assertEquals(beforeEpoch.toInstant(), stored.toZonedDateTime().toInstant())
        // 1.7 s before the epoch: (-1 s, -700 ms) in Realm.
        assertEquals(Instant.parse("1969-12-31T23:59:58.300Z"), RealmInstant.from(-1, -700_000_000).toInstant())
        // The conversion must keep the sign on both parts: seconds -1 and nanoseconds
        // -700,000,000.
        assertEquals(RealmInstant.from(-1, -700_000_000), beforeEpoch.minusSeconds(1).fromZonedDateTime())
    }

    @Test
    fun instantsAfterTheEpochMapOneToOne() {
        val afterEpoch = ZonedDateTime.of(2024, 2, 29, 12, 30, 15, 123_000_000, ZoneOffset.ofHours(2))

        val stored = afterEpoch.fromZonedDateTime()

        // After the epoch both forms give the same epoch seconds, with the +02:00 offset already
        // applied.
        assertEquals(afterEpoch.toEpochSecond(), stored.epochSeconds)
        assertEquals(123_000_000, stored.nanosecondsOfSecond)
        assertEquals(afterEpoch.toInstant(), stored.toInstant())
    }

    @Test
    fun compactsOnlyLargeMostlyEmptyFiles() {
        val compact = CompactRealm()
        val oneMegabyte = 1024L * 1024

        assertFalse(compact.shouldCompact(oneMegabyte, 1))
        // With 2 MB as the first argument, 900 KB as the second gives true, while 1 MB gives
        // false; 1 MB and 1 give false above.
        assertTrue(compact.shouldCompact(2 * oneMegabyte, 900 * 1024))
        assertFalse(compact.shouldCompact(2 * oneMegabyte, oneMegabyte))
    }
}
