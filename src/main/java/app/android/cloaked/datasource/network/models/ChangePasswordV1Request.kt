/*
 * Builds a password-change body from the current password and the new password entered twice,
 * serialized under current_password, password1 and password2.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

/**
 * The values are fixed at construction and private, so Gson serialization, equals, hashCode and
 * toString are their only readers; nothing here compares the two copies of the new password.
 */
class ChangePasswordV1Request(
    @SerializedName("current_password") private val currentPassword: String,
    @SerializedName("password1") private val newPassword: String,
    @SerializedName("password2") private val confirmNewPassword: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ChangePasswordV1Request) {
            return false
        }

        if (currentPassword != other.currentPassword) {
            return false
        }
        if (newPassword != other.newPassword) {
            return false
        }
        if (confirmNewPassword != other.confirmNewPassword) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = currentPassword.hashCode()
        result = 31 * result + newPassword.hashCode()
        result = 31 * result + confirmNewPassword.hashCode()
        return result
    }

    override fun toString() =
        "ChangePasswordV1Request(currentPassword=$currentPassword, newPassword=$newPassword, confirmNewPassword=$confirmNewPassword)"
}
