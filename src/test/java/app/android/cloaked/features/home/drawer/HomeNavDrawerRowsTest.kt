/*
 * Checks that each of six drawer rows records the right destination when tapped, in tap order. The
 * drawer view model is built by hand: a fake navigator, a profile fake that always streams the
 * sample profile, and a checklist use case whose API and data store give nothing usable. Compose
 * then shows the real drawer, already open, inside a one-route NavHost. The view model reaches the
 * drawer through the provided view model store owner and back stack entry.
 */
package app.android.cloaked.features.home.drawer

import android.app.Application
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.android.cloaked.R
import app.android.cloaked.analytics.manager.DefaultAnalyticsManager
import app.android.cloaked.database.datastore.GetStartedChecklistDataStore
import app.android.cloaked.datasource.network.api.GetStartedChecklistAPI
import app.android.cloaked.domain.entities.UserProfile
import app.android.cloaked.features.paywall.SubscriptionsDestination
import app.android.cloaked.features.settings.SettingsDestination
import app.android.cloaked.features.settings.account.DefaultLogOutUseCase
import app.android.cloaked.features.settings.checklist.usecase.FetchGetStartedChecklistUseCase
import app.android.cloaked.features.zendesk.DefaultZendeskManager
import app.android.cloaked.features.zendesk.ZendeskChatViewModel
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.ExternalDestination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.profile.UserProfileRepository
import app.android.cloaked.testing.fake
import app.android.cloaked.testing.viewModelOwner
import app.android.cloaked.utils.ui.compose.LocalBackStackEntry
import com.google.gson.JsonSyntaxException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The home drawer's rows other than log-out: the profile header, premium plans, the get-started
 * checklist, invite friends, the FAQ and settings each open their page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeNavDrawerRowsTest {

    /**
     * Compose rule used both to set the drawer as content and to find and tap its rows by their
     * visible text.
     */
    @get:Rule
    val compose = createComposeRule()

    /**
     * Used to turn string resource ids into the texts the rows show, so the lookups follow
     * whatever resources the test runs with.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun eachRowOpensItsPage() {
        // One list for every navigation kind, so in-app and external destinations can be compared
        // in a single ordered assertion.
        val destinations = mutableListOf<Any?>()
        // Any call whose name begins with "navigate" appends its first argument, so both plain and
        // external navigation land in the list; every call answers Unit.
        val navigator = fake<Navigator> { name, args -> if (name.startsWith("navigate")) destinations += args[0]; Unit }
        // Every checklist API call fails with an unreadable answer and the checklist store emits
        // nothing, so the checklist row is tapped with no checklist data behind it.
        val drawer = HomeNavDrawerViewModel(
            DefaultAnalyticsManager(emptySet()),
            unbuilt(DefaultLogOutUseCase::class.java), // used only by the log-out row
            fake<UserProfileRepository> { _, _ -> MutableStateFlow(UserProfile.sample) },
            FetchGetStartedChecklistUseCase(
                fake<GetStartedChecklistAPI> { name, _ -> throw JsonSyntaxException(name) }, // an unreadable answer
                fake<GetStartedChecklistDataStore> { _, _ -> emptyFlow<Nothing>() },
            ),
            navigator,
        )
        // This owner is provided as LocalViewModelStoreOwner below, so the drawer's composables
        // get these two instances rather than new ones.
        val owner = viewModelOwner(drawer, ZendeskChatViewModel(DefaultZendeskManager()))
        compose.setContent {
            // The single "home" route exists to produce a real back stack entry for
            // LocalBackStackEntry.
            NavHost(rememberNavController(), startDestination = "home") {
                composable("home") { entry ->
                    CompositionLocalProvider(LocalBackStackEntry provides entry, LocalViewModelStoreOwner provides owner) {
                        // Starting open puts the drawer's rows on screen without a swipe or a menu
                        // tap.
                        val drawerState = rememberDrawerState(DrawerValue.Open)
                        // The main content is left empty because only the drawer's rows are under
                        // test.
                        ModalNavigationDrawer(drawerContent = { HomeNavDrawer(drawerState) }, drawerState = drawerState) {}
                    }
                }
            }
        }

        // The rows overflow the small default screen, so each is tapped through its action.
        listOf(R.string.edit_profile, R.string.drawer_premium, R.string.checklist_title, R.string.drawer_referral_title, R.string.drawer_faqs, R.string.settings)
            .forEach { row ->
                compose.onNodeWithText(app.getString(row)).performSemanticsAction(SemanticsActions.OnClick)
                // Lets each tap's recomposition and any work it posts finish before the next tap,
                // so the recorded order follows the tap order.
                compose.waitForIdle()
            }

        // Pairs by position with the tapped rows: edit profile gives ManageProfile, premium gives
        // the paywall, and so on. The FAQ row is the only one that leaves the app, as an external
        // link.
        assertEquals(
            listOf(
                Destination.ManageProfile, SubscriptionsDestination.Paywall, Destination.GetStartedChecklist, Destination.InviteFriends,
                ExternalDestination.OpenLink("https://help.example"), SettingsDestination.Main,
            ),
            destinations,
        )
    }

    /** An instance made without running its constructor. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> unbuilt(type: Class<T>): T {
        // Gets the JVM's single Unsafe instance by making its private static field accessible and
        // reading it with a null receiver.
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        // allocateInstance makes an object with every field at its default value and runs no
        // constructor or initializer, so none of the use case's dependencies has to be built.
        return unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, type) as T
    }
}
