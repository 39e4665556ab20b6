/*
 * Records one scan's outcome: an optional zone-less stop time, the array scan status and
 * per-broker results.
 */
package app.android.cloaked.domain.entities

import java.time.LocalDateTime

data class DataDeletionRemovalLog(
    val id: DataDeletionId,
    val arrayScanStoppedAt: LocalDateTime?,
    val arrayScanStatus: ArrayScanStatus,
    val brokerCount: Int,
    val brokers: List<DataBrokerScan>,
)
