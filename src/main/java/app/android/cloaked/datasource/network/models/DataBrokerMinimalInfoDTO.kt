/*
 * Pairs a broker id with its name; two instances are equal only when both strings match.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

class DataBrokerMinimalInfoDTO(
    @SerializedName("id")
    var id: String,

    @SerializedName("name")
    var name: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is DataBrokerMinimalInfoDTO) {
            return false
        }
        if (id != other.id) return false
        if (name != other.name) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is 31 * id.hashCode() + name.hashCode(). For id "a" and name "b" that gives 31
        // * 97 + 98 = 3105.
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        return result
    }

    override fun toString(): String {
        return "DataBrokerMinimalInfoDTO(id=$id, name=$name)"
    }
}
