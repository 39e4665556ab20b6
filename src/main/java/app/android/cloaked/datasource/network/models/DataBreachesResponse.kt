/*
 * Top-level breach response. The report is nullable and stays null when Gson finds no
 * primary_email_report key or finds a JSON null there.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

class DataBreachesResponse {
    @SerializedName("primary_email_report")
    var primaryEmailReport: DataBreachReportDTO? = null

    override fun toString(): String {
        return "DataBreachesResponse(primaryEmailReport=$primaryEmailReport)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is DataBreachesResponse) {
            return false
        }
        if (primaryEmailReport != other.primaryEmailReport) return false
        return true
    }

    override fun hashCode(): Int {
        // Two responses without a report are equal, and both hash to 0.
        return primaryEmailReport?.hashCode() ?: 0
    }
}
