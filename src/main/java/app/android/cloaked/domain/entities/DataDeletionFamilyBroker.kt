/*
 * Groups member brokers under one family id, name and shared removal instructions.
 */
package app.android.cloaked.domain.entities

data class DataDeletionFamilyBroker(
    val id: DataBrokerId,
    val name: String,
    val removalInstructions: String,
    val brokers: List<DataDeletionBrokerMinimalInfo>,
)
