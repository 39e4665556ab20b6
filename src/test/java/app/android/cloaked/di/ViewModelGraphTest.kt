/*
 * Robolectric tests that build view models through the application's real Hilt component, not
 * through hand-built fakes. HostActivity is joined to that component, and viewModel creates one
 * and asks its ViewModelProvider, whose default factory is Hilt's, so every view model gets its
 * real injected dependencies. binding uses reflection to read one provider field of the generated
 * application component, so a test can reach a single binding directly. The Realm tests skip
 * themselves where the native library does not load. The API test points the app at a
 * MockWebServer through a system property, and clearSetting removes that property after every
 * test.
 */
package app.android.cloaked.di

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.test.core.app.ApplicationProvider
import app.android.cloaked.CloakedApp
import app.android.cloaked.database.RealmExecutorTest
import app.android.cloaked.database.datastore.RealmUserProfileDataStore
import app.android.cloaked.database.model.RmUserProfile
import app.android.cloaked.domain.entities.UserProfile
import app.android.cloaked.domain.entities.UserSubscription
import app.android.cloaked.features.settings.account.subscription.SubscriptionSettingsViewModel
import app.android.cloaked.features.wallet.waitlist.CloakedPayWaitlistViewModel
import app.android.cloaked.features.welcome.videocarousal.WelcomeVideoCarouselViewModel
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import io.realm.kotlin.Realm
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assume
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** View models made by the application's own component, as a Hilt activity gets them. */
@RunWith(RobolectricTestRunner::class)
class ViewModelGraphTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * System properties are shared by the whole JVM, so without this a later test would keep
     * sending requests to a mock server that has already shut down.
     */
    @After
    fun clearSetting() {
        System.clearProperty("cloaked.api_url")
    }

    /** Joined to the app's component the way Hilt's generated activity bases are. */
    class HostActivity : ComponentActivity(), GeneratedComponentManager<Any> {
        /**
         * Holds the activity-level Hilt component that generatedComponent hands out, built from
         * the application's component.
         */
        private val componentManager = ActivityComponentManager(this)

        override fun generatedComponent(): Any = componentManager.generatedComponent()

        override val defaultViewModelProviderFactory: ViewModelProvider.Factory
            get() = HiltViewModelFactory.createInternal(this, super.defaultViewModelProviderFactory)
    }

    /**
     * Every call creates a new activity, so view models are never shared between calls. The
     * activity is only created, never started or resumed.
     */
    private fun <T : ViewModel> viewModel(type: Class<T>): T {
        val activity = Robolectric.buildActivity(HostActivity::class.java).create().get()
        return ViewModelProvider(activity)[type]
    }

    companion object {
        /** What the application's component gives for the binding held in its field [name]. */
        fun binding(name: String): Any? {
            // The component's class keeps its bindings in Provider fields. The named field is
            // opened by reflection and its Provider is asked for an instance. A wrong name throws
            // NoSuchFieldException, and a field that is not a Provider throws ClassCastException.
            val component = ApplicationProvider.getApplicationContext<CloakedApp>().generatedComponent()
            return (component.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(component) as Provider<*>).get()
        }
    }

    @Test
    fun `the welcome carousel loops its splash-screen player and follows the item playing`() {
        val carousel = viewModel(WelcomeVideoCarouselViewModel::class.java)
        // The player belongs to the view model, so its repeat mode and its listeners are the ones
        // the view model set up.
        val player = carousel.mediaPlayer

        assertEquals(Player.REPEAT_MODE_ALL, player.repeatMode)
        // Loads the carousel's own items, each carrying its indicator step as its media id.
        player.setMediaItems(
            carousel.uiState.value.mediaItems.map {
                MediaItem.Builder().setUri(it.mediaUriPath).setMediaId(it.indicatorStep.toString()).build()
            },
        )
        // Jumps to index 3 at position zero. The player reports the change through the main
        // looper, so the state only moves once idle runs the queued messages.
        player.seekTo(3, 0)
        shadowOf(Looper.getMainLooper()).idle()

        // The expected 3 is the index that was sought to, so the indicator follows the item that
        // is playing.
        assertEquals(3, carousel.uiState.value.currentMediaItemIndicator)
    }

    @Test
    fun `joining the Cloaked Pay waitlist reaches the API server through the profile repository`() {
        // The repository's data stores hold an open Realm.
        Assume.assumeTrue("Realm's native library loads only on x86-64 Linux", RealmExecutorTest.realmLoads(folder))
        // The server shuts down when use returns, even if the assertion fails. Its single queued
        // reply is an empty JSON object.
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody("{}"))
            // Set before the view model, and so its repository, is created.
            System.setProperty("cloaked.api_url", server.url("/").toString())

            viewModel(CloakedPayWaitlistViewModel::class.java).onJoinWaitlistClicked()

            // The request can arrive after the click returns, so this waits up to ten seconds.
            // With no request it gets null, and the comparison then reads "null null".
            val request = server.takeRequest(10, TimeUnit.SECONDS)
            assertEquals("POST /api/v1/card/waitlist/", "${request?.method} ${request?.path}")
        }
    }

    @Test
    fun `subscription settings show the subscription of the profile stored before the start`() {
        Assume.assumeTrue("Realm's native library loads only on x86-64 Linux", RealmExecutorTest.realmLoads(folder))
        // Stored as a previous run (or the account repository) stores it, past the profile repository.
        val store = binding("realmUserProfileDataStoreProvider") as RealmUserProfileDataStore
        // runBlocking waits for the suspend write to finish, so the profile is stored before the
        // view model exists.
        runBlocking { store.updateUserProfile(UserProfile.sample.copy(subscription = UserSubscription.Expired(null))) }
        // The profile is deleted in finally even when the assertion fails, so other tests do not
        // start with it.
        try {
            val settings = viewModel(SubscriptionSettingsViewModel::class.java)
            // Polls at most 100 times, 20 ms apart (about two seconds), and drains the main looper
            // each time. Once the state leaves Unknown, the rest of the rounds do nothing.
            repeat(100) {
                if (settings.uiState.value.subscription == UserSubscription.Unknown) {
                    Thread.sleep(20)
                    shadowOf(Looper.getMainLooper()).idle()
                }
            }

            // Expired with no date matches exactly what was stored, which shows the view model
            // read the stored profile.
            assertEquals(UserSubscription.Expired(null), settings.uiState.value.subscription)
        } finally {
            // The app's Realm file outlives the test.
            (binding("provideRealmDatabaseProvider") as Realm).writeBlocking { delete(RmUserProfile::class) }
        }
    }
}
