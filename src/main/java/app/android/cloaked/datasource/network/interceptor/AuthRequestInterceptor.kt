/*
 * Adds device headers, a JSON content type and the stored access token's authorization header to
 * requests bound for the API host, and lets requests to other hosts pass untouched. When reading
 * the token throws IllegalStateException, the listener hears that the refresh failed and the
 * request is still sent.
 */
package app.android.cloaked.datasource.network.interceptor

import timber.log.Timber
import app.android.cloaked.database.datastore.RealmAccessTokenDataStore
import app.android.cloaked.datasource.network.models.ApplicationStateListener
import app.android.cloaked.datasource.network.models.CloakAgent
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

class AuthRequestInterceptor(
    private val accessTokenDataStore: RealmAccessTokenDataStore,
    private val applicationStateListener: ApplicationStateListener,
    private val cloakAgent: CloakAgent,
) : Interceptor {
    private val cloakedApiHostName = "service.example"

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // Only the API host and its subdomains get the device headers and token; every other
        // request passes through untouched.
        val host = request.url.host
        // The leading dot stops a host like otherservice.example from counting as a subdomain.
        return if (host == cloakedApiHostName || host.endsWith(".$cloakedApiHostName")) {
            request.newBuilder().also { header ->
                header.apply {
                    // header() replaces any earlier value under that name, while addHeader for
                    // Content-Type appends, so an existing Content-Type is kept as well.
                    header("Cloaked-Platform", cloakAgent.platform)
                    header("Cloaked-Environment", cloakAgent.environment)
                    header("Cloaked-Os-Version", cloakAgent.osVersion)
                    header("Cloaked-Device-Model", cloakAgent.deviceName)
                    header("Cloaked-App-Version", cloakAgent.appVersion)
                    header("Cloaked-Build-Number", cloakAgent.appCode)
                    addHeader("Content-Type", "application/json")
                }

                // Try to get the access token, if that fails the user will log out
                try {
                    // runBlocking holds this OkHttp thread until the token read finishes.
                    val accessToken = runBlocking { accessTokenDataStore.getAccessToken() }
                    header.addHeader("Authorization", accessToken.authorizationHeader)
                } catch (e: IllegalStateException) {
                    // After this the request goes out without an Authorization header.
                    applicationStateListener.emitRefreshTokenFailed()
                    Timber.e(e, "Logout the user.")
                }
            }.build()
                .run {
                    chain.proceed(this)
                }
        } else {
            chain.proceed(request)
        }
    }
}
