package app.android.cloaked.datasource.network.models

import serialization.SerializedNameAnnotation

/**
 * Each flag marks whether the matching autofill field is encrypted; its JSON key is the field's
 * name. A null flag means the key was absent.
 */
data class IdentityAutofillEncryptionMeta (
    @SerializedNameAnnotation("password") val isPasswordEncrypted: Boolean? = null,
    @SerializedNameAnnotation("notes") val areNotesEncrypted: Boolean? = null,
    @SerializedNameAnnotation("email") val isEmailEncrypted: Boolean? = null,
    @SerializedNameAnnotation("phone_number") val isPhoneNumberEncrypted: Boolean? = null,
    @SerializedNameAnnotation("username") val isUsernameEncrypted: Boolean? = null
)
