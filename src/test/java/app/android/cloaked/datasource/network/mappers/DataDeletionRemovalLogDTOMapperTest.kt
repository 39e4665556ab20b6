/*
 * Feeds DataDeletionRemovalLogDTOMapper a removal log parsed by Gson from a template with one
 * broker. The array status, broker state and records are filled in per test. It checks how status
 * strings map to ArrayScanStatus and BrokerRemovalStatus, including the fallbacks for strings the
 * mapper doesn't know. It also checks how each record's PII, itself a JSON string, becomes record
 * fields.
 */
package app.android.cloaked.datasource.network.mappers

import app.android.cloaked.datasource.network.models.DataDeletionRemovalLogDTO
import app.android.cloaked.domain.entities.ArrayScanStatus
import app.android.cloaked.domain.entities.BrokerRemovalStatus
import app.android.cloaked.domain.entities.DataBrokerRecordId
import app.android.cloaked.domain.entities.RecordItem
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class DataDeletionRemovalLogDTOMapperTest {

    /**
     * The three arguments are spliced into the JSON text, so records must be a JSON array literal
     * and the two statuses bare strings.
     */
    private fun removalLog(arrayStatus: String, brokerState: String, records: String) = Gson().fromJson(
        """
        {"id": "log-1", "array_created_at": "2024-03-01T08:00:00.000Z", "array_modified_at": "2024-03-01T08:00:00.000Z",
         "array_started_at": "2024-03-01T08:00:00.000Z", "array_stopped_at": null, "array_status": "$arrayStatus",
         "broker_count": 1, "state": {"is_complete": false},
         "brokers": [{"id": "b-1", "broker_name": "Broker", "records_matched": 2, "removal_instructions": "",
                      "state": "$brokerState", "sent_at": null, "completed_at": "2024-03-02T08:00:00.000Z",
                      "estimated_days_to_remove_records": 3, "broker_info_types": [], "records": $records}]}
        """,
        DataDeletionRemovalLogDTO::class.java,
    )

    @Test
    fun `statuses map by their wire names and a record whose PII is not JSON is dropped`() {
        // The quotes are escaped so the PII sits inside the record's pii string, which the mapper
        // then has to parse a second time.
        val pii = """{\"age\": \"40\", \"full_name\": \"Ada L\", \"addresses\": [\"available\", \"1 Main St\"], \"relatives\": [], \"phone_numbers\": [], \"email_addresses\": []}"""
        // r-2's PII is not valid JSON, so the mapper drops that record and the log still maps.
        val log = DataDeletionRemovalLogDTOMapper().toEntity(
            removalLog("done", "removal_in_progress", """[{"id": "r-1", "pii": "$pii"}, {"id": "r-2", "pii": "not json {"}]""")
        )

        assertEquals(ArrayScanStatus.Done, log.arrayScanStatus)
        // A null array_stopped_at stays null rather than failing the mapping.
        assertNull(log.arrayScanStoppedAt)
        val broker = log.brokers.single()
        assertEquals(BrokerRemovalStatus.Removing, broker.state)
        val record = broker.records.single()
        assertEquals(DataBrokerRecordId("r-1"), record.idHash)
        // Addresses keep their order as RecordItems, the first flagged true and the second false.
        assertEquals(listOf(RecordItem("available", true), RecordItem("1 Main St", false)), record.addresses.value)
    }

    @Test
    fun `unknown statuses become Unknown and Scanning`() {
        // running and queued are not known wire names: the scan status falls to Unknown, while the
        // broker state falls to Scanning.
        val log = DataDeletionRemovalLogDTOMapper().toEntity(removalLog("running", "queued", "[]"))

        assertEquals(ArrayScanStatus.Unknown, log.arrayScanStatus)
        assertEquals(BrokerRemovalStatus.Scanning, log.brokers.single().state)
    }
}
