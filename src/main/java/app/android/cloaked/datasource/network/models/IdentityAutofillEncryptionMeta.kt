/*
 * Records per-field encryption markers, keyed by the same JSON names as an autofill entry's
 * credential fields.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

/**
 * Every flag defaults to null, so a key absent from the JSON gives null, kept apart from an
 * explicit false.
 */
data class IdentityAutofillEncryptionMeta (
    @SerializedName("password") val isPasswordEncrypted: Boolean? = null,
    @SerializedName("notes") val areNotesEncrypted: Boolean? = null,
    @SerializedName("email") val isEmailEncrypted: Boolean? = null,
    @SerializedName("phone_number") val isPhoneNumberEncrypted: Boolean? = null,
    @SerializedName("username") val isUsernameEncrypted: Boolean? = null
)
