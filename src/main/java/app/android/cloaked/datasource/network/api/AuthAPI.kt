/*
 * Declares two form-encoded OAuth token requests to o/token/, each decoded into an AccessTokenDTO:
 * one uses a refresh token plus client secret, the other an authorization code with its code
 * verifier.
 */
package app.android.cloaked.datasource.network.api

import app.android.cloaked.datasource.network.models.AccessTokenDTO
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AuthAPI {
    @POST("o/token/")
    @FormUrlEncoded
    suspend fun refreshAccessToken(
        @Field("grant_type") grandType: String,
        @Field("refresh_token") refreshToken: String,
        @Field("client_id") clientID: String,
        @Field("client_secret") clientSecret: String,
    ): AccessTokenDTO

    /**
     * grandType defaults to authorization_code, but clientID follows it with no default, so a
     * caller relying on the default must pass clientID by name.
     */
    @POST("o/token/")
    @FormUrlEncoded
    suspend fun exchangeAuthorizationCode(
        @Field("code_verifier") codeVerifier: String,
        @Field("code") code: String,
        @Field("redirect_uri") redirectUri: String,
        @Field("grant_type") grandType: String = "authorization_code",
        @Field("client_id") clientID: String,
    ): AccessTokenDTO
}
