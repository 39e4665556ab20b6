package app.android.cloaked.datasource.network.models

import serialization.SerializedNameAnnotation

/**
 * Each list holds server validation messages for one field; null means that field had no errors.
 */
data class UserChangePasswordResponse(
    @SerializedNameAnnotation("current_password") var currentPasswordErrors: List<String>?,
    @SerializedNameAnnotation("password2") var newPasswordErrors: List<String>?
)
