/*
 * Holds a token pair; e.g. type Bearer and token abc give the header "Bearer abc".
 */
package app.android.cloaked.domain.entities

data class UserAccessToken(
    val token: String,
    val tokenType: String,
    val refreshToken: String
) {
    val authorizationHeader: String
        get() = "$tokenType $token"
}
