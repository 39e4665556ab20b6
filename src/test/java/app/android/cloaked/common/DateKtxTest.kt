/*
 * Checks that formatRelativeTime labels a LocalDateTime five minutes old as "Today, " plus
 * formatTime's output, with the JVM's default zone moved to Tokyo so the result cannot depend on
 * the device zone.
 */
package app.android.cloaked.common

import android.app.Application
import java.time.LocalDateTime
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The relative delivery time the inbox and the calls log show beside each item. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DateKtxTest {
    /**
     * Captured when the test instance is built, so restoreZone can put back the JVM-wide default
     * that the test changes; otherwise the Tokyo zone would carry into later tests in the same
     * JVM.
     */
    private val originalZone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(originalZone)

    @Test
    fun `a local time from a few minutes ago reads as today at that time, whatever the device zone`() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))
        val fewMinutesAgo = LocalDateTime.now().minusMinutes(5)

        assertEquals("Today, " + fewMinutesAgo.formatTime(), fewMinutesAgo.formatRelativeTime())
    }
}
