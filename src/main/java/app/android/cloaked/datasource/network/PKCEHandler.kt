/*
 * Hides how a PKCE challenge and verifier pair is made behind a suspending call.
 */
package app.android.cloaked.datasource.network

interface PKCEHandler {
    suspend fun generateCodeChallenge(): PKCEData
}
