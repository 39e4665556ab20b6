package app.android.cloaked.datasource.network.models

import serialization.SerializedNameAnnotation

data class UpdateAutofillEmailRequest(@SerializedNameAnnotation("autofill_email")private val email: String) :
    UpdateAutofillFieldRequest {
    @SerializedNameAnnotation("encrpyted") private val encrypted: Boolean = true
    @SerializedNameAnnotation("encrypted_version") private val encryptionVersion: Int = 2
}
