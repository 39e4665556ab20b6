/*
 * Runs a real log-out through the application's own dependency graph and checks what it leaves
 * behind. A MockWebServer answers only the log-out path, and a sample profile is written to the
 * app's Realm. One app-state preference is given a non-default value. The drawer view model's
 * logout then runs while the test pumps Robolectric's main looper. Afterwards it checks four
 * things: nothing escaped as an uncaught failure, the server saw the log-out request, the profile
 * store is empty and the preference is back to zero. The key store provider and API URL property
 * are process-wide, so they are undone after each test.
 */
package app.android.cloaked.features.home.drawer

import android.content.Context
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.android.cloaked.CloakedApp
import app.android.cloaked.database.RealmExecutorTest
import app.android.cloaked.database.datastore.RealmUserProfileDataStore
import app.android.cloaked.datasource.database.preferences.DefaultAppStatePreferences
import app.android.cloaked.di.ViewModelGraphTest
import app.android.cloaked.domain.entities.UserProfile
import io.realm.kotlin.Realm
import java.security.Security
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assume
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Logging out from the home drawer, with the application's own component: the server is told, and
 * the stored profile and the user's preferences are gone (the encrypted ones with a key store in memory).
 */
@RunWith(RobolectricTestRunner::class)
class LogOutTest {
    /**
     * Handed to the Realm probe, which needs a scratch folder to try opening a realm.
     */
    @get:Rule
    val folder = TemporaryFolder()

    @After
    fun clearSettings() {
        // Both settings are JVM-wide, so they are undone after each test; without the removal, the
        // next addProvider would find the name taken and add nothing.
        System.clearProperty("cloaked.api_url")
        Security.removeProvider("AndroidKeyStore")
    }

    @Test
    fun logOutTellsTheServerAndForgetsTheStoredProfileAndPreferences() {
        // The log-out empties the app's Realm.
        Assume.assumeTrue("Realm's native library loads only on x86-64 Linux", RealmExecutorTest.realmLoads(folder))
        // addProvider puts the provider last in preference order and ignores it if one named
        // "AndroidKeyStore" is already installed.
        Security.addProvider(InMemoryAndroidKeyStore())
        MockWebServer().use { server ->
            server.dispatcher = object : Dispatcher() {
                // Only the exact log-out path succeeds, with an empty JSON object; any other
                // request gets a 404 but is still counted in requestCount.
                override fun dispatch(request: RecordedRequest) =
                    if (request.path == "/api/v1/auth/logout/") MockResponse().setBody("{}") else MockResponse().setResponseCode(404)
            }
            // Set before the application and its bindings are looked up, so the graph is built
            // against the mock server's address.
            System.setProperty("cloaked.api_url", server.url("/").toString())
            val app = ApplicationProvider.getApplicationContext<CloakedApp>()
            // Fetched by its provider name from the graph; the cast fails if that binding changes
            // type.
            val store = ViewModelGraphTest.binding("realmUserProfileDataStoreProvider") as RealmUserProfileDataStore
            runBlocking { store.updateUserProfile(UserProfile.sample) }
            // The app's Realm file outlives the test, and MainActivityTest starts without a profile.
            try {
                val preferences = DefaultAppStatePreferences(app.getSharedPreferences("CloakedPreferences", Context.MODE_PRIVATE))
                // A non-zero value, so reading zero afterwards shows the log-out cleared it rather
                // than it never being set.
                preferences.setNextAppReviewDate(1_700_000_000)
                // The host activity supplies the view model store, and whatever factory it
                // carries, for the drawer view model below.
                val activity = Robolectric.buildActivity(ViewModelGraphTest.HostActivity::class.java).create().get()
                val drawer = ViewModelProvider(activity)[HomeNavDrawerViewModel::class.java]

                // A failure in the view model's scope reaches this thread's handler (by default
                // Crashlytics', which ends the JVM); the test keeps it.
                val failures = mutableListOf<Throwable>()
                // The handler is swapped on the test's own thread, where the main looper's tasks
                // run under Robolectric.
                val thread = Thread.currentThread()
                val handler = thread.uncaughtExceptionHandler
                thread.setUncaughtExceptionHandler { _, failure -> failures += failure }
                try {
                    drawer.logout()
                    // At most 500 rounds of 20 ms, about ten seconds. Each round runs pending
                    // main-looper tasks and then gives other threads time. Once logging out ends
                    // or a failure is caught, the remaining rounds do nothing.
                    repeat(500) {
                        if (drawer.isLoggingOut.value && failures.isEmpty()) {
                            shadowOf(Looper.getMainLooper()).idle()
                            Thread.sleep(20)
                        }
                    }
                } finally {
                    // Restored even if logout throws, so a later test does not keep this
                    // collecting handler.
                    thread.uncaughtExceptionHandler = handler
                }

                assertEquals(emptyList<Throwable>(), failures)
                // Takes as many requests as the server counted, each waited on for at most a
                // second, and keeps their paths; the list is printed if the log-out path is
                // missing.
                val requests = List(server.requestCount) { server.takeRequest(1, TimeUnit.SECONDS)?.path }
                assertTrue("$requests", "/api/v1/auth/logout/" in requests)
                // The stored profile must be gone after the log-out.
                assertNull(runBlocking { store.getUserProfile() })
                assertEquals(0L, preferences.getNextAppReviewDate())
            } finally {
                (ViewModelGraphTest.binding("provideRealmDatabaseProvider") as Realm).writeBlocking { deleteAll() }
            }
        }
    }
}
