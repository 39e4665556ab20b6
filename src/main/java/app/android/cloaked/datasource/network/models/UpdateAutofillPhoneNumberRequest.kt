package app.android.cloaked.datasource.network.models

import serialization.SerializedNameAnnotation

data class UpdateAutofillPhoneNumberRequest(@SerializedNameAnnotation("autofill_phone_number")private val phoneNumber: String) :
    UpdateAutofillFieldRequest {
    @SerializedNameAnnotation("encrpyted") private val encrypted: Boolean = true
    @SerializedNameAnnotation("encrypted_version") private val encryptionVersion: Int = 2
}
