/*
 * Wraps the list of breach entries. Two reports are equal when their lists hold equal entries in
 * the same order.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

class DataBreachReportDTO(
    @SerializedName("items")
    var items: List<DataBreachDTO>,
) {
    override fun toString(): String {
        return "DataBreachReportDTO(items=$items)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is DataBreachReportDTO) {
            return false
        }
        if (items != other.items) return false
        return true
    }

    override fun hashCode(): Int {
        // Under the List hashCode contract, an empty list hashes to 1.
        return items.hashCode()
    }
}
