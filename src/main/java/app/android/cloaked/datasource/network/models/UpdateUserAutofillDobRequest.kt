/*
 * Gson body with the autofill date of birth and a fixed encrypted_version outside the constructor.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class UpdateUserAutofillDobRequest(
    @SerializedName("autofill_dob") val dob: String = "",
): UpdateUserAutofillRequest {
    @SerializedName("encrypted_version")
    private val encryptionVersion: Int = 2
}
