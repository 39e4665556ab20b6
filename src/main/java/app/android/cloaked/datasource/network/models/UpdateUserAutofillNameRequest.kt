package app.android.cloaked.datasource.network.models

import serialization.SerializedNameAnnotation

/**
 * First and last name for autofill; either may be left empty by default.
 */
data class UpdateUserAutofillNameRequest(
    @SerializedNameAnnotation("autofill_first_name") val firstName: String = "",
    @SerializedNameAnnotation("autofill_last_name") val lastName: String = "",
): UpdateUserAutofillRequest {
    /**
     * Always serialized as "encrypted_version" 2, outside constructor equality.
     */
    @SerializedNameAnnotation("encrypted_version")
    private val encryptionVersion: Int = 2
}
