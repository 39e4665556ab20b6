/*
 * Gson body with the autofill sex value and a fixed encrypted_version outside the constructor.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class UpdateUserAutofillGenderRequest(
    @SerializedName("autofill_sex") val sex: String = "",
): UpdateUserAutofillRequest {
    @SerializedName("encrypted_version")
    private val encryptionVersion: Int = 2
}
