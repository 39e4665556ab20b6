package app.android.cloaked.datasource.network.models

import serialization.SerializedNameAnnotation

data class UpdateAutofillUsernameRequest(@SerializedNameAnnotation("autofill_username")private val username: String) :
    UpdateAutofillFieldRequest {
    @SerializedNameAnnotation("encrpyted") private val encrypted: Boolean = true
    @SerializedNameAnnotation("encrypted_version") private val encryptionVersion: Int = 2
}
