/*
 * Gson model of monitoring totals: sites scanned, records removed, days protected, and items
 * removed overall and today. Each total is an Int read from a snake_case key, and siteCount reads
 * scanning_sites.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class DataDeletionMonitoringStatusDTO (
    @SerializedName("scanning_sites")
    val siteCount: Int,
    @SerializedName("total_records_removed")
    val totalRecordsRemoved: Int,
    @SerializedName("days_protected")
    val daysProtected: Int,
    @SerializedName("total_items_removed")
    val totalItemsRemoved: Int,
    @SerializedName("items_removed_today")
    val itemsRemovedToday: Int
)
