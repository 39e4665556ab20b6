/*
 * Gson model of one removal log entry: an id, created, modified, started and stopped timestamps, a
 * status string, a broker count, the broker list and a state. Each timestamp is read through
 * ISOZonedDateTimeTypeAdapter by its field-level JsonAdapter annotation.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import app.android.cloaked.datasource.network.adaptor.ISOZonedDateTimeTypeAdapter
import java.time.ZonedDateTime

/**
 * Unlike the scan models, this one types the created, modified and started times as non-nullable,
 * and only arrayStoppedAt as nullable. The property names keep the array prefix of their JSON
 * keys.
 */
data class DataDeletionRemovalLogDTO (
    @SerializedName("id")
    val id: String,
    @JsonAdapter(ISOZonedDateTimeTypeAdapter::class)
    @SerializedName("array_created_at")
    val arrayCreatedAt: ZonedDateTime,
    @JsonAdapter(ISOZonedDateTimeTypeAdapter::class)
    @SerializedName("array_modified_at")
    val arrayModifiedAt: ZonedDateTime,
    @JsonAdapter(ISOZonedDateTimeTypeAdapter::class)
    @SerializedName("array_started_at")
    val arrayStartedAt: ZonedDateTime,
    @JsonAdapter(ISOZonedDateTimeTypeAdapter::class)
    @SerializedName("array_stopped_at")
    val arrayStoppedAt: ZonedDateTime?,
    @SerializedName("array_status")
    val arrayStatus: String,
    @SerializedName("broker_count")
    val brokerCount: Int,
    @SerializedName("brokers")
    val brokers: List<DataDeletionBrokerScanDTO>,
    @SerializedName("state")
    val state: DataDeletionStateDTO,
)
