/*
 * Holds one entry from the breach report, with value equality over all six fields so that lists of
 * entries compare by content.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import app.android.cloaked.datasource.network.adaptor.ISOLocalDateTypeAdapter
import java.time.LocalDate

/**
 * The properties are mutable, so changing one after an instance is stored in a hash-based
 * collection changes its hashCode and can make it unfindable there.
 */
class DataBreachDTO(
    @SerializedName("id")
    var id: Long,

    @SerializedName("logo_url")
    var domainLogo: String?,

    @SerializedName("domain")
    var breachedDomain: String,

    @SerializedName("name")
    var breachName: String,

    @SerializedName("dismissed")
    var isDismissed: Boolean,

    @SerializedName("breach_date")
    @JsonAdapter(ISOLocalDateTypeAdapter::class)
    var breachDate: LocalDate,
) {
    override fun toString(): String {
        return "DataBreachDTO(id=$id, domainLogo=$domainLogo, breachedDomain=$breachedDomain, breachName=$breachName, isDismissed=$isDismissed, breachDate=$breachDate)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Kotlin classes are final by default, so only exact DataBreachDTO instances get past this
        // check.
        if (other !is DataBreachDTO) {
            return false
        }
        if (id != other.id) return false
        if (domainLogo != other.domainLogo) return false
        if (breachedDomain != other.breachedDomain) return false
        if (breachName != other.breachName) return false
        if (isDismissed != other.isDismissed) return false
        if (breachDate != other.breachDate) return false
        return true
    }

    /**
     * Combines the field hashes in declaration order with a multiplier of 31, wrapping on Int
     * overflow. A null domainLogo contributes 0, so equal objects always hash equally, matching
     * equals.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (domainLogo?.hashCode() ?: 0)
        result = 31 * result + breachedDomain.hashCode()
        result = 31 * result + breachName.hashCode()
        result = 31 * result + isDismissed.hashCode()
        result = 31 * result + breachDate.hashCode()
        return result
    }
}
