/*
 * Maps a removal log DTO into the domain DataDeletionRemovalLog, turning status strings into
 * enums, optional timestamps into LocalDateTime values and each broker's records into parsed
 * record info. Each broker record carries its personal details as a JSON string, which is decoded
 * with Gson and then split into addresses, relatives, emails and phone numbers by
 * DataBrokerRecordParsing. Unknown status strings and unreadable record JSON are logged through
 * Timber rather than thrown, so one bad value does not fail the whole log. toEntity delegates to
 * the companion extension, which can also be called directly.
 */
package app.android.cloaked.datasource.network.mappers

import javax.inject.Inject
import timber.log.Timber
import app.android.cloaked.datasource.network.models.DataBrokerRecordParsing
import app.android.cloaked.datasource.network.models.DataDeletionBrokerScanRecordInfoDTO
import app.android.cloaked.datasource.network.models.DataDeletionRemovalLogDTO
import app.android.cloaked.domain.entities.ArrayScanStatus
import app.android.cloaked.domain.entities.BrokerRemovalStatus
import app.android.cloaked.domain.entities.DataBrokerId
import app.android.cloaked.domain.entities.DataBrokerRecordId
import app.android.cloaked.domain.entities.DataBrokerScan
import app.android.cloaked.domain.entities.DataBrokerScanRecordInfo
import app.android.cloaked.domain.entities.DataDeletionId
import app.android.cloaked.domain.entities.DataDeletionRemovalLog
import app.android.cloaked.mapper.Mapper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

class DataDeletionRemovalLogDTOMapper @Inject constructor() : Mapper<DataDeletionRemovalLogDTO, DataDeletionRemovalLog> {
    override fun toEntity(dto: DataDeletionRemovalLogDTO): DataDeletionRemovalLog {
        return dto.toDataDeletionRemovalLog()
    }

    override fun toDto(domain: DataDeletionRemovalLog): DataDeletionRemovalLogDTO {
        TODO("Converting to DataDeletionRemovalLogDTO is not supported")
    }

    companion object {
        /**
         * The stopped-at time, and each broker's sent and completed times, are converted only when
         * present; null stays null.
         */
        fun DataDeletionRemovalLogDTO.toDataDeletionRemovalLog(): DataDeletionRemovalLog =
            DataDeletionRemovalLog(
                id = DataDeletionId(id),
                arrayScanStoppedAt = arrayStoppedAt?.toLocalDateTime(),
                arrayScanStatus = when (arrayStatus) {
                    "done" -> ArrayScanStatus.Done
                    else -> {
                        // Only the exact string done maps to Done; any other value is logged and
                        // becomes Unknown.
                        Timber.d("Unknown ArrayScanStatus: $arrayStatus")
                        ArrayScanStatus.Unknown
                    }
                },
                brokerCount = brokerCount,
                brokers = brokers.map { broker ->
                    DataBrokerScan(
                        dataBrokerId = DataBrokerId(broker.id),
                        brokerName = broker.brokerName,
                        recordsMatched = broker.recordsMatched,
                        removalInstructions = broker.removalInstructions,
                        state = when (broker.state) {
                            "scanning" -> BrokerRemovalStatus.Scanning
                            "no_records_found" -> BrokerRemovalStatus.NoRecordsFound
                            "removal_in_progress" -> BrokerRemovalStatus.Removing
                            "action_required" -> BrokerRemovalStatus.ActionRequired
                            "removed" -> BrokerRemovalStatus.Removed
                            else -> {
                                // Unrecognised broker states fall back to Scanning rather than an
                                // unknown value; matching is exact, so removed maps to Removed
                                // while Removed with a capital letter is logged and reported as
                                // Scanning.
                                Timber.d("Unknown DataBrokerRemovalStatus: ${broker.state}")
                                BrokerRemovalStatus.Scanning
                            }
                        },
                        estimatedDaysToRemove = broker.estimatedDaysToRemoveRecords,
                        sentAt = broker.sentAt?.toLocalDateTime(),
                        completedAt = broker.completedAt?.toLocalDateTime(),
                        records = broker.records.mapNotNull { record ->
                            try {
                                // Each record carries its PII as a JSON string
                                val pii: DataDeletionBrokerScanRecordInfoDTO = Gson().fromJson(
                                    record.pii,
                                    object : TypeToken<DataDeletionBrokerScanRecordInfoDTO>() {}.type,
                                )
                                /**
                                 * A new Gson instance and TypeToken are created for every record;
                                 * the decoded age and full name are copied as they are, while the
                                 * four list-like fields go through parseRecordInfo.
                                 */
                                DataBrokerScanRecordInfo(
                                    idHash = DataBrokerRecordId(record.id),
                                    age = pii.age,
                                    fullName = pii.fullName,
                                    addresses = DataBrokerRecordParsing.parseRecordInfo(pii.address),
                                    relatives = DataBrokerRecordParsing.parseRecordInfo(pii.relatives),
                                    emailAddresses = DataBrokerRecordParsing.parseRecordInfo(pii.emailAddresses),
                                    phoneNumbers = DataBrokerRecordParsing.parseRecordInfo(pii.phoneNumbers),
                                )
                            } catch (e: JsonSyntaxException) {
                                // A record whose JSON fails to parse is logged and mapped to null,
                                // which mapNotNull drops: a broker with three records, one of them
                                // malformed, ends up with two. Only JsonSyntaxException is caught,
                                // so other exceptions raised here propagate out of toEntity.
                                Timber.d("Failed to parse PII JSON for record ID ${record.id}: ${record.pii}")
                                null
                            }
                        },
                    )
                },
            )
    }
}
