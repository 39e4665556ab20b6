package app.android.cloaked.domain.entities

import java.time.LocalDateTime

/**
 * One data broker in a removal scan: its state and the records of the user found on it.
 */
data class DataBrokerScan(
    val dataBrokerId: DataBrokerId,
    val brokerName: String,
    val recordsMatched: Int,
    val removalInstructions: String?,
    val state: BrokerRemovalStatus,
    val estimatedDaysToRemove: Int?,
    val sentAt: LocalDateTime?,
    val completedAt: LocalDateTime?,
    val records: List<DataBrokerScanRecordInfo>,
)
