/*
 * Gson body with autofill first and last names, both defaulting to empty, plus a fixed
 * encrypted_version body property.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class UpdateUserAutofillNameRequest(
    @SerializedName("autofill_first_name") val firstName: String = "",
    @SerializedName("autofill_last_name") val lastName: String = "",
): UpdateUserAutofillRequest {
    @SerializedName("encrypted_version")
    private val encryptionVersion: Int = 2
}
