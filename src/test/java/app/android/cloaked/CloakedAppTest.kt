/*
 * Robolectric tests that start the real CloakedApp with its Hilt-generated component and check
 * what startup wires up. They cover shared AppsFlyer listener state, the notification channels,
 * logging to a file through Timber, and component bindings. Some bindings are reached by
 * reflection on private members of the generated component, looked up by name, so renaming those
 * bindings breaks the lookups.
 */
package app.android.cloaked

import androidx.core.app.NotificationManagerCompat
import androidx.test.core.app.ApplicationProvider
import app.android.cloaked.analytics.events.RecoveryInfoEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.appsflyer.DefaultAppsFlyerManager
import app.android.cloaked.database.model.RmIdentity
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.features.notification.service.CloakedNotificationChannel
import app.android.cloaked.mapper.MapperProvider
import dagger.internal.DoubleCheck
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import timber.log.Timber
import java.io.File
import javax.inject.Provider

/** The manifest's application class, started with the component Hilt generated for it. */
@RunWith(RobolectricTestRunner::class)
class CloakedAppTest {

    @Test
    fun startsWithTheRealComponentWhichSharesItsSingletons() {
        val app = ApplicationProvider.getApplicationContext<CloakedApp>()
        // The cast fails if the component binds some other manager type.
        val started = app.appsFlyerManager as DefaultAppsFlyerManager

        // A second injection makes a new manager, but the SDK's events still reach the one listener
        // the screens collect from.
        (app.generatedComponent() as CloakedApp_GeneratedInjector).injectCloakedApp(app)
        val again = app.appsFlyerManager as DefaultAppsFlyerManager
        // A new manager for each injection means the manager itself is not cached, but the
        // listener must come from one shared instance.
        assertNotSame(started, again)
        assertSame(started.listener, again.listener)
    }

    @Test
    fun registersTheNotificationChannelsOnStart() {
        val app = ApplicationProvider.getApplicationContext<CloakedApp>()
        // Robolectric runs Application.onCreate before the test, so these are the channels
        // registered during startup.
        val channels = NotificationManagerCompat.from(app).notificationChannels

        // Compared as id sets: every channel entry must be registered, no other channel may be,
        // and order does not matter.
        assertEquals(CloakedNotificationChannel.entries.map { it.id }.toSet(), channels.map { it.id }.toSet())
    }

    @Test
    fun writesWhatIsLoggedToTheFileTheDebugMenuExports() {
        val app = ApplicationProvider.getApplicationContext<CloakedApp>()
        // The expected file line records the level and the calling class as tag.
        Timber.e("refresh failed")

        // The printer writes on its own thread.
        val file = File(app.filesDir, "logs/timber-logs.txt")
        // Polls up to 100 times, 20 ms apart, for about 2 s in all; if the text never appears, the
        // assert below fails with the file's content.
        repeat(100) { if (!file.exists() || "refresh failed" !in file.readText()) Thread.sleep(20) }
        assertTrue(file.readText(), "|ERROR|CloakedAppTest: refresh failed" in file.readText())
    }

    @Test
    fun theComponentsAnalyticsTracksAScreenEventThroughCrashlytics() {
        val app = ApplicationProvider.getApplicationContext<CloakedApp>()
        // Unscoped: the component makes one for each injection (MainActivity's, the view models').
        val component = app.generatedComponent()
        // No parameter types finds the no-argument factory method, and making it accessible lets
        // the test call it although it is private.
        val make = component.javaClass.getDeclaredMethod("defaultAnalyticsManager").apply { isAccessible = true }

        // Crashlytics' engine needs the FirebaseApp that CloakedApp starts.
        (make.invoke(component) as AnalyticsManager).track(RecoveryInfoEvent.AccountRecoveryScreen)
    }

    @Test
    fun theComponentsMappersHoldTheIdentityMapperTheCloakStoreAsksFor() {
        val app = ApplicationProvider.getApplicationContext<CloakedApp>()
        // RealmCloakDataStore takes its identity mapper from this provider when it is built.
        val component = app.generatedComponent()
        val field = component.javaClass.getDeclaredField("mapperProvider").apply { isAccessible = true }
        // The field holds a Provider, and get() yields the MapperProvider it supplies.
        val mapperProvider = (field.get(component) as Provider<*>).get() as MapperProvider

        val identity = RmIdentity().apply { id = 7; nickName = "Bank" }
        // getMapper is looked up by source and target type; only id and nickName are checked to
        // carry over.
        val cloak = mapperProvider.getMapper<RmIdentity, Cloak>().toEntity(identity)

        // The id keeps its value but is compared as a Long.
        assertEquals(7L, cloak.id)
        assertEquals("Bank", cloak.name)
    }

    @Test
    fun theComponentHoldsOneMfaRepositoryForEveryScreen() {
        val app = ApplicationProvider.getApplicationContext<CloakedApp>()
        // The MFA list initialises the repository that the verify and setup screens then create devices with.
        val component = app.generatedComponent()
        val field = component.javaClass.getDeclaredField("bindMfaDataRepositoryProvider").apply { isAccessible = true }

        // DoubleCheck is the memoising provider Dagger uses for scoped bindings, so one repository
        // instance lives as long as the component.
        assertTrue(field.get(component) is DoubleCheck<*>)
    }
}
