/*
 * Holds one email recipient's optional name and address.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class EmailRecipientDTO(
    @SerializedName("name") val name: String? = null,
    @SerializedName("email") val emailAddress: String? = null,
) {
    /**
     * Hashes "name-address", where a null part prints as "null".
     */
    val key: Int
        get() = "$name-$emailAddress".hashCode()
}
