/*
 * Describes the most recent scan: only creation time is guaranteed non-null, alongside broker
 * count and progress state.
 */
package app.android.cloaked.domain.entities

import java.time.ZonedDateTime

data class DataDeletionLatestScan(
    val id: DataDeletionId,
    val createdAt: ZonedDateTime,
    val modifiedAt: ZonedDateTime?,
    val startedAt: ZonedDateTime?,
    val stoppedAt: ZonedDateTime?,
    val brokerCount: Int,
    val state: DataDeletionState,
)
