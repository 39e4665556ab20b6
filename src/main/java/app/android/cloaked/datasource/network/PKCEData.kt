/*
 * Pairs a PKCE code challenge with the verifier it was derived from.
 */
package app.android.cloaked.datasource.network

data class PKCEData(
    val codeChallenge: String,
    val codeVerifier: String
)
