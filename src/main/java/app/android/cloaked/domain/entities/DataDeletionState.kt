/*
 * Tracks scan progress as a completion flag plus counts of in-progress, completed and
 * action-required brokers.
 */
package app.android.cloaked.domain.entities

data class DataDeletionState(
    val isComplete: Boolean,
    val brokerInProgressCount: Int,
    val brokerCompletedCount: Int,
    val actionRequired: Int,
)
