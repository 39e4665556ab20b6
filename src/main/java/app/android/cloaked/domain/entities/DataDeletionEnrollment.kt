package app.android.cloaked.domain.entities

import java.time.ZonedDateTime

/**
 * The user's enrollment in data deletion, with its latest scan and what monitoring found so far.
 */
data class DataDeletionEnrollment(
    val id: DataDeletionId,
    val createdAt: ZonedDateTime,
    val modifiedAt: ZonedDateTime?,
    val canceledAt: ZonedDateTime?,
    val rescanAt: ZonedDateTime?,
    val latestScan: DataDeletionLatestScan?,
    val monitoringStatus: DataDeletionMonitoringStatus,
)
