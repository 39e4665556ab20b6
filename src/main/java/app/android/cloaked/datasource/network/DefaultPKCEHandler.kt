/*
 * Builds a PKCE verifier and challenge pair on the Default dispatcher. It turns random bytes into
 * a Base64 verifier, hashes that verifier's text with SHA-256, and encodes the digest the same way
 * to get the challenge.
 */
package app.android.cloaked.datasource.network

import android.util.Base64

import java.security.MessageDigest
import java.security.SecureRandom
import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DefaultPKCEHandler @Inject constructor() : PKCEHandler {
    override suspend fun generateCodeChallenge(): PKCEData {
        return withContext(Dispatchers.Default) {
            val bytes = MessageDigest.getInstance("SHA-256")
            val codeVerifier = SecureRandom().let {
                // 43 random bytes encode to 58 characters without padding, since 42 bytes give 56
                // characters and the last byte adds 2.
                ByteArray(43).apply(it::nextBytes).encodeBase64()
            }

            PKCEData(
                codeChallenge = bytes.digest(codeVerifier.toByteArray()).encodeBase64(),
                codeVerifier = codeVerifier
            )
        }
    }

    private fun ByteArray.encodeBase64(): String {
        // URL_SAFE swaps + and / for - and _, NO_PADDING drops trailing = signs, and NO_WRAP keeps
        // the result on one line.
        return Base64.encodeToString(this, Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE)
    }
}
