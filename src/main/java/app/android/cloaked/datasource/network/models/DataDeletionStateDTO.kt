/*
 * Holds data-deletion progress parsed by Gson; every parameter has a default, so a no-argument
 * constructor exists and absent keys stay false or zero.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class DataDeletionStateDTO(
    @SerializedName("is_complete")
    var isComplete: Boolean = false,
    @SerializedName("brokers_in_progress")
    var brokerInProgressCount: Int = 0,
    @SerializedName("brokers_complete")
    var brokerCompletedCount: Int = 0,
    @SerializedName("action_required_count")
    var actionRequiredCount: Int = 0
)
