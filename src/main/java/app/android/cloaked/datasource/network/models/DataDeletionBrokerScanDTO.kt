/*
 * Describes one broker scan result for data deletion: the match count, state, timestamps and
 * matched records. equals and hashCode cover all ten fields in the same order, so instances
 * compare by value.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import app.android.cloaked.datasource.network.adaptor.ISOZonedDateTimeTypeAdapter
import java.time.ZonedDateTime

/**
 * Gson fills these properties through reflection and does not enforce Kotlin nullability, so a
 * missing key can leave a non-null property holding null.
 */
class DataDeletionBrokerScanDTO(
    @SerializedName("id")
    var id: String,

    @SerializedName("broker_name")
    var brokerName: String,

    @SerializedName("records_matched")
    var recordsMatched: Int,

    @SerializedName("removal_instructions")
    var removalInstructions: String,

    @SerializedName("state")
    var state: String,

    @SerializedName("sent_at")
    @JsonAdapter(ISOZonedDateTimeTypeAdapter::class)
    var sentAt: ZonedDateTime?,

    @SerializedName("completed_at")
    @JsonAdapter(ISOZonedDateTimeTypeAdapter::class)
    var completedAt: ZonedDateTime?,

    @SerializedName("estimated_days_to_remove_records")
    var estimatedDaysToRemoveRecords: Int,

    @SerializedName("broker_info_types")
    var brokerInfoTypes: List<String>,

    @SerializedName("records")
    var records: List<DataDeletionBrokerScanRecordDTO>,
) {
    override fun toString(): String {
        return "DataDeletionBrokerScanDTO(id=$id, brokerName=$brokerName, recordsMatched=$recordsMatched, removalInstructions=$removalInstructions, state=$state, sentAt=$sentAt, completedAt=$completedAt, estimatedDaysToRemoveRecords=$estimatedDaysToRemoveRecords, brokerInfoTypes=$brokerInfoTypes, records=$records)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is DataDeletionBrokerScanDTO) {
            return false
        }
        if (id != other.id) return false
        if (brokerName != other.brokerName) return false
        // recordsMatched and records are compared independently, and neither is derived from the
        // other in this class.
        if (recordsMatched != other.recordsMatched) return false
        if (removalInstructions != other.removalInstructions) return false
        if (state != other.state) return false
        // ZonedDateTime equality also compares the zone, so the same instant stored in different
        // zones makes two scans unequal.
        if (sentAt != other.sentAt) return false
        if (completedAt != other.completedAt) return false
        if (estimatedDaysToRemoveRecords != other.estimatedDaysToRemoveRecords) return false
        if (brokerInfoTypes != other.brokerInfoTypes) return false
        // List equality checks size and element order, and it uses the record DTO's equals for
        // each element.
        if (records != other.records) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + brokerName.hashCode()
        result = 31 * result + recordsMatched.hashCode()
        result = 31 * result + removalInstructions.hashCode()
        result = 31 * result + state.hashCode()
        // Each null timestamp contributes 0 to the running hash.
        result = 31 * result + (sentAt?.hashCode() ?: 0)
        result = 31 * result + (completedAt?.hashCode() ?: 0)
        result = 31 * result + estimatedDaysToRemoveRecords.hashCode()
        result = 31 * result + brokerInfoTypes.hashCode()
        result = 31 * result + records.hashCode()
        return result
    }
}
