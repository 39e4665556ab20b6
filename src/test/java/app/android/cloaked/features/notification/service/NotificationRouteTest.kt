/*
 * Follows a push that names a destination, from PushNotificationHandler to the screen a tap opens.
 * The handler posts through Robolectric's NotificationManager. The test reads back the Intent
 * behind the notification's content intent, checks that it resolves to MainActivity, and hands it
 * to a NavHostController whose graph includes the main navigation graph. Compose creates the
 * controller with a bottom-sheet navigator. One runOnIdle sets the graph and handles the link, and
 * a second reads the route once navigation has settled.
 */
package app.android.cloaked.features.notification.service

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.remember
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.createGraph
import androidx.test.core.app.ApplicationProvider
import app.android.cloaked.common.DefaultDateTimeProvider
import app.android.cloaked.domain.entities.UserProfile
import app.android.cloaked.encryption.EncryptorHolder
import app.android.cloaked.features.notification.service.types.MiscPushNotification
import app.android.cloaked.features.notification.service.types.MiscPushNotificationDestination
import app.android.cloaked.features.settings.SettingsDestination
import app.android.cloaked.mainactivity.MainActivity
import app.android.cloaked.navigation.registerMainNavGraph
import app.android.cloaked.repository.activity.ActivityRepository
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.repository.profile.UserProfileRepository
import app.android.cloaked.testing.answering
import com.google.accompanist.navigation.material.BottomSheetNavigator
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The route a push names: tapping it opens MainActivity with a cloaked:// link that the main
 * navigation graph (as MainNavigationNavHost registers it) leads to the named screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotificationRouteTest {
    @get:Rule
    val compose = createComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Application>()

    @OptIn(ExperimentalMaterialApi::class, ExperimentalMaterialNavigationApi::class)
    @Test
    fun tappingAPushWithADestinationOpensItsScreen() {
        // SUBSCRIPTION_SETTINGS is the destination whose route the last assert expects. The title
        // and body play no part in the routing.
        val push = MiscPushNotification("Your plan ends soon", "Subscription", MiscPushNotificationDestination.SUBSCRIPTION_SETTINGS)
        // handle suspends. runBlocking waits for it to finish, and the Unconfined scope runs
        // anything the handler launches on this thread until that work first suspends.
        runBlocking {
            // Encryption is reported as available and a sample profile is returned, the two
            // conditions PushNotificationHandlerTest shows a push needs before it is posted.
            PushNotificationHandler(
                answering<EncryptorHolder>("isEncryptionAvailable" to true),
                answering<UserProfileRepository>("getUserProfile" to UserProfile.sample),
                answering<IdentitiesRepository>(),
                answering<ActivityRepository>(),
                DefaultDateTimeProvider(),
                context,
                CoroutineScope(Dispatchers.Unconfined),
            ).handle(push)
        }
        val notifications = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The content intent is a PendingIntent. Its Robolectric shadow keeps the Intents it was
        // built from, and the last of these is what a tap would deliver.
        val tap = shadowOf(shadowOf(notifications).getNotification(push.notificationId).contentIntent).savedIntents.last()

        // resolveActivity looks the Intent up against the app's manifest. Getting MainActivity's
        // class name back means the tap would open that activity.
        assertEquals(MainActivity::class.java.name, context.packageManager.resolveActivity(tap, 0)?.activityInfo?.name)

        lateinit var navController: NavHostController
        compose.setContent {
            val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
            // The controller gets a BottomSheetNavigator, so destinations the main graph registers
            // for bottom sheets have a navigator to attach to, as in the app's host.
            navController = rememberNavController(remember(sheetState) { BottomSheetNavigator(sheetState) })
        }
        compose.runOnIdle {
            // The empty "start" destination only gives the graph a starting point. The graph's
            // route "main_nav_graph" matches the name of the app's main graph, and only the deep
            // link moves the controller to the push's screen.
            navController.graph = navController.createGraph(startDestination = "start", route = "main_nav_graph") {
                composable("start") {}
                registerMainNavGraph(navController)
            }
            // What the NavHost does with MainActivity's intent once its graph is set.
            navController.handleDeepLink(tap)
        }

        compose.runOnIdle {
            // This separate runOnIdle lets the navigation started by handleDeepLink settle before
            // the current route is compared with the subscription settings route.
            assertEquals(SettingsDestination.SubscriptionSettings.buildRoute(), navController.currentDestination?.route)
        }
    }
}
