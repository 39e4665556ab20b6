/*
 * Holds plain integer counters for monitored sites, removed records and items, and protected days.
 */
package app.android.cloaked.domain.entities

data class DataDeletionMonitoringStatus(
    val siteCount: Int,
    val totalRecordsRemoved: Int,
    val daysProtected: Int,
    val totalItemsRemoved: Int,
    val itemsRemovedToday: Int,
)
