/*
 * Holds the validation messages for a password change, keyed by the JSON names current_password
 * and password2.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class UserChangePasswordResponse(
    @SerializedName("current_password") var currentPasswordErrors: List<String>?,
    @SerializedName("password2") var newPasswordErrors: List<String>?
)
