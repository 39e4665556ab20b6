/*
 * TOTP setup payload with an id, a uri string and a PNG image as base64 text. toMfaTotp runs uri
 * and png through decryptIfEncrypted.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class MfaTotpDTO(
    @SerializedName("id") val id: String,
    @SerializedName("uri") val url: String,
    @SerializedName("png") val imageBase64Blob: String,
)
