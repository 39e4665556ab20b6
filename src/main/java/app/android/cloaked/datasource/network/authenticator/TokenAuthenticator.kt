/*
 * Lets OkHttp recover from an authentication challenge by trading the stored refresh token for a
 * new access token and retrying the failed request with a new Authorization header. The
 * isRefreshing flag lets one thread perform the refresh while any others spin until it clears,
 * then reuse whatever token is stored. A refresh rejected with 400 or 401 is reported through the
 * application state listener. Returning null from authenticate lets OkHttp give up and deliver the
 * original response.
 */
package app.android.cloaked.datasource.network.authenticator

import app.android.cloaked.database.datastore.RealmAccessTokenDataStore
import app.android.cloaked.datasource.network.api.AuthAPI
import app.android.cloaked.datasource.network.models.ApplicationStateListener
import app.android.cloaked.domain.entities.UserAccessToken
import app.android.cloaked.network.Config
import kotlinx.coroutines.runBlocking
import timber.log.Timber
import java.net.HttpURLConnection
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Provider
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import retrofit2.HttpException

class TokenAuthenticator @Inject constructor(
    private val config: Config,
    private val accessTokenDataStore: RealmAccessTokenDataStore,
    private val authAPI: Provider<AuthAPI>,
    private val applicationStateListener: ApplicationStateListener
) : Authenticator {
    /**
     * This flag is shared by all threads using this authenticator and stays true only while one
     * thread is inside the refresh branch.
     */
    private val isRefreshing = AtomicBoolean(false)

    /**
     * The result is a new token, or null on any failure, because every exception, including the
     * one thrown for an empty token, is caught below.
     */
    private suspend fun refreshAccessToken(refreshToken: String): UserAccessToken? {
        return try {
            // Provider.get() resolves AuthAPI at call time instead of at construction.
            val userAccessTokenRequest = authAPI.get().refreshAccessToken(
                grandType = "refresh_token",
                refreshToken = refreshToken,
                clientID = config.activeConfig.clientId(),
                clientSecret = config.activeConfig.clientSecret()
            )

            return if (userAccessTokenRequest.accessToken.isNotEmpty()) {
                val userAccessToken = UserAccessToken(
                    token = userAccessTokenRequest.accessToken,
                    tokenType = userAccessTokenRequest.tokenType,
                    refreshToken = userAccessTokenRequest.refreshToken,
                )
                // The new token is saved before it is returned, so waiting threads that read the
                // store afterward pick it up.
                accessTokenDataStore.saveAccessToken(userAccessToken)
                userAccessToken
            } else {
                throw IllegalStateException("Refresh access token response is empty")
            }
        } catch (e: HttpException) {
            // Only 400 and 401 count as a rejected refresh token and trigger the logout signal.
            // Other HTTP codes just yield null.
            when (e.code()) {
                HttpURLConnection.HTTP_UNAUTHORIZED, HttpURLConnection.HTTP_BAD_REQUEST -> {
                    applicationStateListener.emitRefreshTokenFailed()
                    Timber.e(e, "Failed to refresh access token - user will be logged out")
                }
                else -> {}
            }
            null
        } catch (e: Throwable) {
            Timber.e(e, "Refreshing access token failed for unspecific reason")
            null
        }
    }

    override fun authenticate(route: Route?, response: Response): Request? {
        // getAndSet is atomic, so exactly one caller sees false and refreshes. Concurrent callers
        // see true and take the waiting branch.
        if (!isRefreshing.getAndSet(true)) {
            Timber.i("Refreshing token")
            // Try to get new token from refresh token.
            try {
                // runBlocking blocks this OkHttp thread until the suspend calls finish.
                return runBlocking {
                    val currentToken =
                        accessTokenDataStore.getAccessToken()

                    // A null refresh result skips the let block, so runBlocking and then
                    // authenticate return null and no retry happens.
                    refreshAccessToken(
                        currentToken.refreshToken
                    )?.let { token ->
                        val authorizationHeader = token.authorizationHeader
                        // Removing the header before adding it replaces the stale header instead
                        // of sending two Authorization headers.
                        response.request.newBuilder()
                            .removeHeader("Authorization")
                            .addHeader("Authorization", authorizationHeader).build()
                    }
                }
            }catch (exception: IllegalStateException){
                // refreshAccessToken catches everything itself, so this exception comes from
                // reading the stored token or building the request. Execution then falls through
                // to return null.
                Timber.e(exception, "Current access token is null when refreshing token - Request url: ${response.request.url}")
            } finally {
                // This is cleared in finally so waiting threads stop spinning even when the
                // refresh failed or threw.
                isRefreshing.set(false)
            }
        } else {
            Timber.i("Waiting for token to be refreshed on another thread")
            // Once the token has been refreshed, 1 thread will set the isRefreshing to false
            // Use a while loop to wait until refreshing is done and then set new header
            while (isRefreshing.get()) {
            }
            // The save happens only on success, so after a failed refresh this retries with the
            // same stored token that was just rejected.
            try {
                return runBlocking {
                    val currentToken = accessTokenDataStore.getAccessToken()
                    val authorizationHeader = currentToken.authorizationHeader
                    response.request.newBuilder()
                        .removeHeader("Authorization")
                        .addHeader("Authorization", authorizationHeader).build()
                }
            }catch (exception: IllegalStateException){
                Timber.e(exception, "Access token is still null after waitForRefreshedToken")
            }
        }
        return null
    }
}
