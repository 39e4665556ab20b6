package app.android.cloaked.datasource.network.models

import serialization.SerializedNameAnnotation

/**
 * Sex value for autofill, sent as "autofill_sex", default empty.
 */
data class UpdateUserAutofillGenderRequest(
    @SerializedNameAnnotation("autofill_sex") val sex: String = "",
): UpdateUserAutofillRequest {
    /**
     * Always serialized as "encrypted_version" 2; not part of equality.
     */
    @SerializedNameAnnotation("encrypted_version")
    private val encryptionVersion: Int = 2
}
