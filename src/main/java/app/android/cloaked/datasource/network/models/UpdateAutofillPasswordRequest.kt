package app.android.cloaked.datasource.network.models

import serialization.SerializedNameAnnotation

data class UpdateAutofillPasswordRequest(
    @SerializedNameAnnotation("autofill_password")
    private val password: String
) : UpdateAutofillFieldRequest {
    @SerializedNameAnnotation("encrpyted") private val encrypted: Boolean = true
    @SerializedNameAnnotation("encrypted_version") private val encryptionVersion: Int = 2
}
