package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class UpdateAutofillEmailRequest(@SerializedName("autofill_email")private val email: String) :
    UpdateAutofillFieldRequest {
    @SerializedName("encrpyted") private val encrypted: Boolean = true
    @SerializedName("encrypted_version") private val encryptionVersion: Int = 2
}
