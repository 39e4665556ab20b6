/*
 * Builds a second password-change body that carries the current and new password auth keys plus an
 * encrypted private key, all as private strings fixed at construction.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

class ChangePasswordV2Request(
    @SerializedName("current_password") private val currentPasswordAuthKey: String,
    @SerializedName("new_password") private val newPasswordAuthKey: String,
    @SerializedName("encrypted_private_key") private val encryptedPrivateKey: String
) {
    /**
     * Equality needs all three strings to match; a difference in any one of them makes the two
     * requests unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ChangePasswordV2Request) {
            return false
        }

        if (currentPasswordAuthKey != other.currentPasswordAuthKey) {
            return false
        }
        if (newPasswordAuthKey != other.newPasswordAuthKey) {
            return false
        }
        if (encryptedPrivateKey != other.encryptedPrivateKey) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = currentPasswordAuthKey.hashCode()
        result = 31 * result + newPasswordAuthKey.hashCode()
        result = 31 * result + encryptedPrivateKey.hashCode()
        return result
    }

    override fun toString() =
        "ChangePasswordV2Request(currentPasswordAuthKey=$currentPasswordAuthKey, newPasswordAuthKey=$newPasswordAuthKey, encryptedPrivateKey=$encryptedPrivateKey)"
}
