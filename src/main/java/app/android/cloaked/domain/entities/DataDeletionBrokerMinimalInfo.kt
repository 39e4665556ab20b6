/*
 * A broker given only by its id and its name.
 */
package app.android.cloaked.domain.entities

data class DataDeletionBrokerMinimalInfo(
    val dataBrokerId: DataBrokerId,
    val name: String,
)
