/*
 * Autofill credentials sent when creating an identity, with username and password under autofill_
 * keys.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class CreateIdentityAutofillData(
    // Autofill data
    @SerializedName("autofill_username")
    val username: String,

    @SerializedName("autofill_password")
    val password: String,
) {
    /**
     * Declared in the body, these constant fields are still serialized by Gson, so every payload
     * carries version 2 and encrypted true.
     */
    @SerializedName("encrypted_version")
    val encryptionVersion: Int = 2

    @SerializedName("encrypted")
    val encrypted: Boolean = true
}
