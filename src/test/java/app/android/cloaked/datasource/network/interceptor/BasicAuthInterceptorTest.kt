/*
 * Calls AuthAPI through an OkHttp client carrying only BasicAuthInterceptor, then reads each
 * request back from MockWebServer to check method, path, headers and form body. The interceptor is
 * built from a client id and secret and a device agent. The agent's two values come back as the OS
 * version and device model headers, beside a fixed platform header. The tests cover the refresh
 * grant, the PKCE code exchange, replacement of an existing Authorization header, and how a
 * rejected grant surfaces.
 */
package app.android.cloaked.datasource.network.interceptor

import app.android.cloaked.datasource.network.api.AuthAPI
import app.android.cloaked.datasource.network.models.ClientInfoDetail
import app.android.cloaked.datasource.network.models.CloakAgent
import kotlinx.coroutines.runBlocking
import okhttp3.Credentials
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The OAuth token endpoint through the auth client, which signs every request with the client's
 * Basic credentials and the device headers.
 */
class BasicAuthInterceptorTest {
    private val server = MockWebServer()

    /**
     * The interceptor is the only one on the client, so any header checked below comes from it or
     * from Retrofit.
     */
    private val client = OkHttpClient.Builder()
        .addInterceptor(BasicAuthInterceptor(ClientInfoDetail("client-id", "client-secret"), CloakAgent("14", "Pixel 8")))
        .build()

    /**
     * Retrofit uses the intercepted client and the server's root URL, so the API's relative paths
     * land on MockWebServer.
     */
    private val authApi = Retrofit.Builder()
        .baseUrl(server.url("/"))
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(AuthAPI::class.java)

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun `refreshing a token posts the refresh grant signed with the client credentials and device headers`() = runBlocking {
        server.enqueue(MockResponse().setBody("""{"access_token":"new-access","token_type":"Bearer","refresh_token":"new-refresh"}"""))

        // A suspend call that returns the parsed token DTO, hence runBlocking around the test
        // body.
        val token = authApi.refreshAccessToken(
            grandType = "refresh_token",
            refreshToken = "old-refresh",
            clientID = "client-id",
            clientSecret = "client-secret",
        )

        assertEquals("new-access", token.accessToken)
        assertEquals("Bearer", token.tokenType)
        assertEquals("new-refresh", token.refreshToken)
        val request = server.takeRequest()
        assertEquals("POST", request.method)
        assertEquals("/o/token/", request.path)
        // Credentials.basic builds the same header from id and secret, so the strings match only
        // if the interceptor encodes them identically.
        assertEquals(Credentials.basic("client-id", "client-secret"), request.getHeader("Authorization"))
        assertEquals("Android", request.getHeader("Cloaked-Platform"))
        assertEquals("14", request.getHeader("Cloaked-Os-Version"))
        assertEquals("Pixel 8", request.getHeader("Cloaked-Device-Model"))
        // The expected body fixes field order as well as values, with the grant type first.
        assertEquals(
            "grant_type=refresh_token&refresh_token=old-refresh&client_id=client-id&client_secret=client-secret",
            request.body.readUtf8(),
        )
    }

    @Test
    fun `exchanging a login code sends the PKCE verifier with the authorization_code grant by default`() = runBlocking {
        server.enqueue(MockResponse().setBody("""{"access_token":"a","token_type":"Bearer","refresh_token":"r"}"""))

        authApi.exchangeAuthorizationCode(
            codeVerifier = "verifier",
            code = "code-1",
            redirectUri = "app://done",
            clientID = "client-id",
        )

        // The redirect URI is percent-encoded, and grant_type comes after the caller's fields even
        // though the call passed no grant.
        assertEquals(
            "code_verifier=verifier&code=code-1&redirect_uri=app%3A%2F%2Fdone&grant_type=authorization_code&client_id=client-id",
            server.takeRequest().body.readUtf8(),
        )
    }

    @Test
    fun `an Authorization header already on the request is replaced by the Basic credentials`() {
        // An empty 200 is enough, since only the request headers are checked.
        server.enqueue(MockResponse())

        client.newCall(
            okhttp3.Request.Builder().url(server.url("/any")).header("Authorization", "Bearer stale").build()
        ).execute().close()

        // values returns every Authorization header, so a one-element list shows the Bearer value
        // was replaced, not kept alongside.
        assertEquals(listOf(Credentials.basic("client-id", "client-secret")), server.takeRequest().headers.values("Authorization"))
    }

    @Test
    fun `a rejected refresh token comes back as an HttpException with the status`() = runBlocking {
        // The 401 carries an OAuth error body, but the client has no authenticator, so the call
        // fails straight away.
        server.enqueue(MockResponse().setResponseCode(401).setBody("""{"error":"invalid_grant"}"""))

        try {
            authApi.refreshAccessToken("refresh_token", "revoked", "client-id", "client-secret")
            // Reached only if the call returns normally; fail throws an AssertionError, which the
            // HttpException catch doesn't swallow.
            fail("expected the 401 to be thrown")
        } catch (e: HttpException) {
            assertEquals(401, e.code())
        }
    }
}
