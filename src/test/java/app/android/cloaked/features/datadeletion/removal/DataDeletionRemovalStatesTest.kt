/*
 * Checks two values the removal screen derives from its UI state: the data count of a found scan
 * record, and the texts the progress banner shows.
 */
package app.android.cloaked.features.datadeletion.removal

import app.android.cloaked.domain.entities.DataBrokerRecordId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import org.junit.Assert.assertEquals
import org.junit.Test

class DataDeletionRemovalStatesTest {

    /**
     * Builds a record section of `count` placeholder values whose found count is also `count`, so
     * each section adds exactly `count` to the total.
     */
    private fun records(count: Int) =
        RecordUiState(values = List(count) { RecordItemUiState("value $it", false) }, noOfRecordFound = count)

    @Test
    fun recordCountSumsTheFoundCountsAndOneForANonEmptyName() {
        val record = ScanRecordFoundUiState(
            id = DataBrokerRecordId("1"),
            age = "40",
            address = records(2),
            fullName = "John Doe",
            relatives = records(0),
            phoneNumbers = records(1),
            emailAddresses = records(3),
        )
        // The found counts 2 + 0 + 1 + 3 plus one for the non-empty full name give 7; blanking the
        // name leaves 6.
        assertEquals(7, record.totalDataCount())
        assertEquals(6, record.copy(fullName = "").totalDataCount())
    }

    @Test
    fun progressBannerShowsTheNextScanDayOrDashesWithoutOne() {
        val nextScan = ZonedDateTime.of(2024, 3, 5, 10, 0, 0, 0, ZoneOffset.UTC)
        val progress = DataDeletionBannerUiState.Progress(12, 40, 0, nextScan, 2)
        // The next scan is shown as an abbreviated month and a zero-padded day, and the removed
        // count as plain digits.
        assertEquals("Mar 05", progress.nextScanText)
        assertEquals("12", progress.totalItemsRemovedText)
        // With no next scan the text falls back to two dashes instead of a date.
        assertEquals("--", progress.copy(nextScanAt = null).nextScanText)
    }
}
