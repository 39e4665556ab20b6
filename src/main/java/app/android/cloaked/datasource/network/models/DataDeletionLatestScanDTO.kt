/*
 * Gson model of the latest scan: an id, created, modified, started and stopped timestamps, a
 * broker count and a state. Each timestamp is read through ISOZonedDateTimeTypeAdapter by its
 * field-level JsonAdapter annotation.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import app.android.cloaked.datasource.network.adaptor.ISOZonedDateTimeTypeAdapter
import java.time.ZonedDateTime

/**
 * Of the four timestamps, only createdAt is non-nullable; modifiedAt, startedAt and stoppedAt are
 * typed nullable, so code reading them must handle null.
 */
data class DataDeletionLatestScanDTO (
    @SerializedName("id")
    val id: String,
    @JsonAdapter(ISOZonedDateTimeTypeAdapter::class)
    @SerializedName("array_created_at")
    val createdAt: ZonedDateTime,
    @JsonAdapter(ISOZonedDateTimeTypeAdapter::class)
    @SerializedName("array_modified_at")
    val modifiedAt: ZonedDateTime?,
    @JsonAdapter(ISOZonedDateTimeTypeAdapter::class)
    @SerializedName("array_started_at")
    val startedAt: ZonedDateTime?,
    @JsonAdapter(ISOZonedDateTimeTypeAdapter::class)
    @SerializedName("array_stopped_at")
    val stoppedAt: ZonedDateTime?,
    @SerializedName("broker_count")
    val brokerCount: Int,
    @SerializedName("state")
    val state: DataDeletionStateDTO,
)
