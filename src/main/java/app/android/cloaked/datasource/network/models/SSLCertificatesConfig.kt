/*
 * Certificate settings for one domain, pairing it with the SHA-256 key strings read from
 * "ssh_sha256_keys".
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class SSLCertificatesConfig(
    @SerializedName("domain")
    val domain: String,

    @SerializedName("ssh_sha256_keys")
    val sha256Keys: List<String>
)
