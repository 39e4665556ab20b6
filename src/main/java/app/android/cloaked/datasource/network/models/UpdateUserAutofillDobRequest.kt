package app.android.cloaked.datasource.network.models

import serialization.SerializedNameAnnotation

/**
 * Date of birth for autofill, sent as a string, default empty.
 */
data class UpdateUserAutofillDobRequest(
    @SerializedNameAnnotation("autofill_dob") val dob: String = "",
): UpdateUserAutofillRequest {
    /**
     * Always serialized as "encrypted_version" 2; not part of equality.
     */
    @SerializedNameAnnotation("encrypted_version")
    private val encryptionVersion: Int = 2
}
