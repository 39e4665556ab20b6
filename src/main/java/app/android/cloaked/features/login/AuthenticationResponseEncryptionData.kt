/*
 * Key material from the login response: an account salt plus private and public keys, all kept as
 * strings.
 */
package app.android.cloaked.features.login

import com.google.gson.annotations.SerializedName

data class AuthenticationResponseEncryptionData(
    @SerializedName("account_salt")
    val accountSalt: String,
    @SerializedName("private_key")
    val privateKey: String,
    @SerializedName("public_key")
    val publicKey: String,
)
