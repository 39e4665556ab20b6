/*
 * Checks the two ISO date adapters, which read and write JSON strings and pass JSON null through
 * both ways. The zoned adapter shifts any offset to UTC when writing and keeps the parsed offset
 * when reading. The local adapter reads a Z-suffixed string as its wall time, without moving it
 * into the default zone.
 */
package app.android.cloaked.datasource.network.adaptor

import java.time.LocalDateTime
import java.time.ZonedDateTime
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class DateTypeAdaptersTest {
    /**
     * Captured when the test instance is built, so restoreZone can put back whatever zone the
     * second test sets.
     */
    private val originalZone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(originalZone)

    @Test
    fun `zoned times are written in UTC with a literal Z and read back with their own offset`() {
        val adapter = ISOZonedDateTimeTypeAdapter()

        // 10:00 at +02:00 is 08:00 in UTC, and the adapter writes milliseconds even when they are
        // zero.
        assertEquals("\"2024-03-01T08:00:00.000Z\"", adapter.toJson(ZonedDateTime.parse("2024-03-01T10:00:00+02:00")))
        assertEquals(ZonedDateTime.parse("2024-03-01T10:00:00+02:00"), adapter.fromJson("\"2024-03-01T10:00:00+02:00\""))
        assertNull(adapter.fromJson("null"))
        assertEquals("null", adapter.toJson(null))
    }

    @Test
    fun `local times keep the UTC wall time they are sent with, whatever the device zone`() {
        // The default zone is moved far from UTC, so reading the wall time through it would change
        // the hour.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        val adapter = ISOLocalDateTimeTypeAdapter()

        val read = adapter.fromJson("\"2024-03-01T08:30:00.000Z\"")

        assertEquals(LocalDateTime.parse("2024-03-01T08:30:00"), read)
        assertEquals("\"2024-03-01T08:30:00.000Z\"", adapter.toJson(read))
    }
}
