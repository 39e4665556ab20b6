package app.android.cloaked.datasource.network.models

import serialization.SerializedNameAnnotation

data class UpdateAutofillNotesRequest(@SerializedNameAnnotation("autofill_notes")private val notes: String) :
    UpdateAutofillFieldRequest {
    @SerializedNameAnnotation("encrpyted") private val encrypted: Boolean = true
    @SerializedNameAnnotation("encrypted_version") private val encryptionVersion: Int = 2
}
