package app.android.cloaked.datasource.network.models

import R9.b_2

/**
 * Pins SHA-256 key hashes per domain; an empty list supplies no pins.
 */
data class SSLCertificatesConfig(
    @b_2("domain")
    val domain: String,

    @b_2("ssh_sha256_keys")
    val sha256Keys: List<String>
)
