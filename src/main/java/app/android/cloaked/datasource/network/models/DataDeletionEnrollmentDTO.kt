/*
 * Gson model of one enrollment: an id, four timestamps, the latest scan and a monitoring summary.
 * Each timestamp field names ISOZonedDateTimeTypeAdapter in its own JsonAdapter annotation, so
 * Gson reads it with that adapter instead of its default handling; a new date field needs the same
 * annotation.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import app.android.cloaked.datasource.network.adaptor.ISOZonedDateTimeTypeAdapter
import java.time.ZonedDateTime

/**
 * Besides id, only createdAt and monitoringStatus are non-nullable; modifiedAt, canceledAt,
 * rescanAt and latestScan are typed nullable, so callers must handle null for each of them.
 */
data class DataDeletionEnrollmentDTO (
    @SerializedName("id")
    val id: String,
    @JsonAdapter(ISOZonedDateTimeTypeAdapter::class)
    @SerializedName("array_created_at")
    val createdAt: ZonedDateTime,
    @JsonAdapter(ISOZonedDateTimeTypeAdapter::class)
    @SerializedName("array_modified_at")
    val modifiedAt: ZonedDateTime?,
    @JsonAdapter(ISOZonedDateTimeTypeAdapter::class)
    @SerializedName("array_canceled_at")
    val canceledAt: ZonedDateTime?,
    @JsonAdapter(ISOZonedDateTimeTypeAdapter::class)
    @SerializedName("array_rescan_at")
    val rescanAt: ZonedDateTime?,
    @SerializedName("latest_scan")
    val latestScan: DataDeletionLatestScanDTO?,
    @SerializedName("monitoring_status")
    val monitoringStatus: DataDeletionMonitoringStatusDTO,
)
