package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class UpdateAutofillNotesRequest(@SerializedName("autofill_notes")private val notes: String) :
    UpdateAutofillFieldRequest {
    @SerializedName("encrpyted") private val encrypted: Boolean = true
    @SerializedName("encrypted_version") private val encryptionVersion: Int = 2
}
