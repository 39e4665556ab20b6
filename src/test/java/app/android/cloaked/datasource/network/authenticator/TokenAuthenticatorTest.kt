/*
 * Sends a request through an OkHttp client whose only extra is TokenAuthenticator, with responses
 * queued on MockWebServer and served strictly in order. setUp seeds the store with an old access
 * and refresh token and points the refresh API at the same server. That way the 401, the refresh
 * call and any retry all draw from one queue. One test follows 401, refresh and retry to the end,
 * and the other has the refresh rejected. storedToken is shared by the Realm handlers and the
 * assertions that read the store back.
 */
package app.android.cloaked.datasource.network.authenticator

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.android.cloaked.database.RealmExecutor
import app.android.cloaked.database.datastore.RealmAccessTokenDataStore
import app.android.cloaked.database.model.RmAccessToken
import app.android.cloaked.datasource.database.preferences.DefaultDebugMenuPreferences
import app.android.cloaked.datasource.network.api.AuthAPI
import app.android.cloaked.datasource.network.models.ApplicationStateListener
import app.android.cloaked.domain.entities.UserAccessToken
import app.android.cloaked.network.Config
import app.android.cloaked.testing.fake
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.Realm
import io.realm.kotlin.query.RealmQuery
import io.realm.kotlin.query.RealmSingleQuery
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import org.robolectric.annotation.Config as RobolectricConfig

/**
 * The authenticator against a real HTTP exchange: the token store is the real
 * RealmAccessTokenDataStore over a Realm stand-in that keeps the one stored token in memory, so no
 * native Realm library is needed.
 */
@RunWith(RobolectricTestRunner::class)
@RobolectricConfig(application = Application::class)
class TokenAuthenticatorTest {
    private val server = MockWebServer()
    /**
     * The one token the handlers in realmKeepingOneToken read and replace; null until setUp saves
     * the first.
     */
    private var storedToken: RmAccessToken? = null
    /**
     * The same instance the authenticator gets, so the second test can wait on its
     * refreshTokenFailed flow.
     */
    private val applicationStateListener = ApplicationStateListener()
    private lateinit var tokenStore: RealmAccessTokenDataStore
    private lateinit var client: OkHttpClient

    @Before
    fun setUp() {
        // Started before anything asks it for a URL, so the base URL below points at a listening
        // port.
        server.start()
        // The executor gets Dispatchers.Unconfined and the Realm from realmKeepingOneToken, so
        // saves and reads made here only touch storedToken.
        tokenStore = RealmAccessTokenDataStore(RealmExecutor(Dispatchers.Unconfined, realmKeepingOneToken()))
        // Seeds the refresh token the first test expects in the refresh form, and the access token
        // the second test expects to survive.
        runBlocking { tokenStore.saveAccessToken(UserAccessToken("old-token", "Bearer", "old-refresh")) }

        val context = ApplicationProvider.getApplicationContext<Context>()
        // The authenticator takes a Config, built here over two preference files of the test
        // application.
        val config = Config(
            DefaultDebugMenuPreferences(
                context.getSharedPreferences("main", Context.MODE_PRIVATE),
                context.getSharedPreferences("pre-login", Context.MODE_PRIVATE),
            )
        )
        // The refresh endpoint is served by the same MockWebServer, so its call takes the next
        // queued response between the 401 and the retry.
        val authAPI = Retrofit.Builder()
            .baseUrl(server.url("/"))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(AuthAPI::class.java)
        // authAPI is handed over in a lambda, so the authenticator gets it when it calls the
        // lambda rather than at construction.
        client = OkHttpClient.Builder()
            .authenticator(TokenAuthenticator(config, tokenStore, { authAPI }, applicationStateListener))
            .build()
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun `a 401 refreshes the token once, stores it and retries with the new header`() {
        // Served in order: the 401 answers the profile call, the token body answers the refresh,
        // and ok answers the retried call.
        server.enqueue(MockResponse().setResponseCode(401))
        server.enqueue(
            MockResponse().setBody("""{"access_token":"new-token","token_type":"Bearer","refresh_token":"new-refresh"}""")
        )
        server.enqueue(MockResponse().setBody("ok"))

        val response = client.newCall(
            Request.Builder().url(server.url("/api/v1/profile/")).header("Authorization", "Bearer old-token").build()
        ).execute()

        assertEquals(200, response.code)
        // Skips the original profile request; the next two recorded requests are the refresh and
        // the retry.
        server.takeRequest()
        val refresh = server.takeRequest()
        assertEquals("/o/token/", refresh.path)
        // The refresh body is a form, so only the grant and refresh token pairs are checked, not
        // the whole body.
        val refreshForm = refresh.body.readUtf8()
        assertEquals(true, refreshForm.contains("grant_type=refresh_token"))
        assertEquals(true, refreshForm.contains("refresh_token=old-refresh"))
        // The retry carries the refreshed token type and access token in place of the old header
        // value.
        assertEquals("Bearer new-token", server.takeRequest().getHeader("Authorization"))
        // All three fields of the refresh response are saved, replacing the seeded token.
        assertEquals(
            UserAccessToken("new-token", "Bearer", "new-refresh"),
            runBlocking { tokenStore.getAccessToken() },
        )
    }

    @Test
    fun `a rejected refresh token gives up, keeps the stored token and reports the failure`() {
        // The first 401 answers the request and the second answers the refresh, so nothing is
        // queued for a retry.
        server.enqueue(MockResponse().setResponseCode(401))
        server.enqueue(MockResponse().setResponseCode(401))

        val response = client.newCall(Request.Builder().url(server.url("/api/v1/profile/")).build()).execute()

        // The original 401 comes back and only two requests reach the server, so no retry follows
        // a failed refresh.
        assertEquals(401, response.code)
        assertEquals(2, server.requestCount)
        // The seeded token is still there, so a failed refresh neither deletes nor overwrites it.
        assertEquals("old-token", runBlocking { tokenStore.getAccessToken() }.token)
        // first() suspends until a failure is emitted; the timeout turns a missing emission into a
        // failure after five seconds instead of a hang.
        runBlocking { withTimeout(5_000) { applicationStateListener.refreshTokenFailed.first() } }
    }

    /**
     * Answers the calls RealmAccessTokenDataStore makes: a query's first result, and a write block
     * whose copyToRealm and delete replace or drop the one stored token.
     */
    private fun realmKeepingOneToken(): Realm {
        // Each handler checks the method name, so any call the store makes outside this set fails
        // the test with that name.
        val singleQuery = fake<RealmSingleQuery<RmAccessToken>> { name, _ ->
            check(name == "find") { name }
            storedToken
        }
        // Both the Realm and the MutableRealm return this query, so reads inside and outside a
        // write see the same storedToken.
        val query = fake<RealmQuery<RmAccessToken>> { name, _ ->
            check(name == "first") { name }
            singleQuery
        }
        // delete clears storedToken only when handed that same instance; any other object leaves
        // it, and both branches return Unit.
        val mutableRealm = fake<MutableRealm> { name, args ->
            when (name) {
                "query" -> query
                "copyToRealm" -> (args[0] as RmAccessToken).also { storedToken = it }
                "delete" -> { if (args[0] === storedToken) storedToken = null; Unit }
                else -> error(name)
            }
        }
        // write runs its block straight against mutableRealm and returns the block's result, with
        // no transaction in between.
        return fake { name, args ->
            when (name) {
                "query" -> query
                // The cast is unchecked because the block's receiver and return types are erased
                // at runtime.
                @Suppress("UNCHECKED_CAST")
                "write" -> (args[0] as MutableRealm.() -> Any?).invoke(mutableRealm)
                else -> error(name)
            }
        }
    }
}
