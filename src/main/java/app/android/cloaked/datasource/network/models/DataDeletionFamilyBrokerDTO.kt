/*
 * Wraps the broker_families JSON array as a list of FamilyBrokerDTO items.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class DataDeletionFamilyBrokerDTO (
    @SerializedName("broker_families")
    val items: List<FamilyBrokerDTO>,
)
