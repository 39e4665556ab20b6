/*
 * Composes BottomNavigationUi inside a real NavHost in a Robolectric activity, with a fake
 * navigator that captures the tabs' NavHostController when the UI hands it over. After letting the
 * main looper run, the test reads that controller's current route and expects the calls log's
 * start destination. The case is skipped where Realm can't load. The thread's uncaught-exception
 * handler is swapped for a collector during composition and restored in finally, so a crash while
 * composing shows up as a failed assertion listing the throwables.
 */
package app.android.cloaked.navigation.bottomnav

import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.core.os.bundleOf
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.android.cloaked.database.RealmExecutorTest
import app.android.cloaked.di.ViewModelGraphTest
import app.android.cloaked.features.notification.service.NotificationType
import app.android.cloaked.navigation.LocalNavigator
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.navigation.composableRoute
import app.android.cloaked.testing.fake
import java.time.Duration
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertEquals
import org.junit.Assume
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The tab a tapped call notification opens: MainActivity hands the push's extras to the bottom
 * navigation (a destination of the main graph), which opens on the calls log, with the
 * application's component behind the tabs' screens.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationTabTest {
    /**
     * Gives realmLoads a scratch directory that JUnit deletes after the test.
     */
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun aCallNotificationOpensTheCallsTab() {
        // The tabs' screens read the app's Realm.
        Assume.assumeTrue("Realm's native library loads only on x86-64 Linux", RealmExecutorTest.realmLoads(folder))
        // Stays null if the UI never calls setBottomNavController, which then fails the final
        // assertion.
        var tabs: NavHostController? = null
        var tab: String? = null
        lateinit var navigator: Navigator
        // The variable is lateinit and assigned separately because the fake's equals must compare
        // against the fake itself.
        navigator = fake { name, args ->
            when (name) {
                "setBottomNavController" -> tabs = args[0] as NavHostController
                "observeResult" -> return@fake emptyFlow<Any>()
                // Compared as a key of the screens' effects.
                "equals" -> return@fake args[0] === navigator
                "hashCode" -> return@fake 0
            }
            // Every other navigator call is answered with Unit.
            Unit
        }
        // A failure while composing reaches this thread's handler (by default Crashlytics', which
        // ends the JVM); the test keeps it.
        val failures = mutableListOf<Throwable>()
        val thread = Thread.currentThread()
        val handler = thread.uncaughtExceptionHandler
        // Failures are collected instead of reaching the previous handler.
        thread.setUncaughtExceptionHandler { _, failure -> failures += failure }
        try {
            // Composed as the activity's content, frame by frame on the main looper (a compose
            // test rule would run the tab's effect before the tabs' graph is set).
            val host = Robolectric.buildActivity(ViewModelGraphTest.HostActivity::class.java).setup()
            // Content is set on a started activity, so composition runs on the main looper as
            // frames are idled.
            host.get().setContent {
                CompositionLocalProvider(LocalNavigator provides navigator) {
                    // "bottom" is the graph's only destination, so the bottom navigation composes
                    // at once.
                    NavHost(rememberNavController(), startDestination = "bottom") {
                        // The extras carry NotificationType.Call under notification_type, as a
                        // tapped call push would.
                        composableRoute("bottom") { BottomNavigationUi(bundleOf("notification_type" to NotificationType.Call)) }
                    }
                }
            }
            // Twenty idles of 100 ms give two seconds of looper time for frames and the tab's
            // effect to run after the tabs' graph is set.
            repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
            // The route is read before the activity is destroyed, while the controller still holds
            // its graph.
            tab = tabs?.currentDestination?.route
            // Nothing of the composition outlives the test.
            host.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            // Restored even when composing fails, so later tests keep the thread's original
            // handler.
            thread.uncaughtExceptionHandler = handler
        }

        // Compared with an empty list so that any collected failure appears in the assertion
        // message.
        assertEquals(emptyList<Throwable>(), failures)
        assertEquals(BottomNavRoute.CallsLog.startDestination, tab)
    }
}
