package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class UpdateAutofillPhoneNumberRequest(@SerializedName("autofill_phone_number")private val phoneNumber: String) :
    UpdateAutofillFieldRequest {
    @SerializedName("encrpyted") private val encrypted: Boolean = true
    @SerializedName("encrypted_version") private val encryptionVersion: Int = 2
}
