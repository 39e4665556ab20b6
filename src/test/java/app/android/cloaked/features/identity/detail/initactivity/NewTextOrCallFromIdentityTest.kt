/*
 * Drives the identity options sheet under Robolectric inside one NavHost that holds both the sheet
 * and the main graph, then checks where a tapped row lands. tap builds the sheet's view model with
 * identity 7 in its saved state, composes the host, hands the controller to the shared
 * AppNavigator and clicks a row by its text. viewModelIn then builds the destination's view model
 * against the entry that opened. The identities fake logs the id of each getCloak call, so a test
 * can see which identity that view model asked for.
 */
package app.android.cloaked.features.identity.detail.initactivity

import android.app.Application
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.android.cloaked.R
import app.android.cloaked.database.datastore.RealmContactDataStore
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.domain.entities.CloakedPhoneNumber
import app.android.cloaked.features.activity.init.call.InitCallActivityViewModel
import app.android.cloaked.features.activity.init.text.InitTextActivityViewModel
import app.android.cloaked.mainactivity.unbuilt
import app.android.cloaked.navigation.AppNavigator
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.MAIN_NAV_GRAPH_ROUTE
import app.android.cloaked.navigation.registerMainNavGraph
import app.android.cloaked.repository.base.SimpleCachingDataLoader
import app.android.cloaked.repository.cloaked.DefaultCloakedPhoneRepository
import app.android.cloaked.repository.contacts.ContactRepository
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.repository.profile.PersonalPhoneRepository
import app.android.cloaked.testing.answering
import app.android.cloaked.testing.fake
import app.android.cloaked.testing.viewModelOwner
import app.android.cloaked.utils.ui.compose.LocalBackStackEntry
import app.android.cloaked.utils.validator.DefaultPhoneNumberValidator
import com.google.accompanist.navigation.material.BottomSheetNavigator
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import java.time.LocalDateTime
import java.time.ZonedDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The identity's compose options sheet (for an identity with a cloaked number) opens the new text
 * and the new call sheets in the main graph as MainNavigationNavHost registers it, with the
 * identity's id, which their view models read from the saved state the graph's entry gives them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NewTextOrCallFromIdentityTest {

    @get:Rule
    val compose = createComposeRule()

    /**
     * The Robolectric application, used here only to turn row string ids into the text shown on
     * screen.
     */
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * One navigator is shared by the options view model, the destination view models and the host;
     * it reaches the nav controller only after tap sets it.
     */
    private val navigator = AppNavigator()
    /**
     * Assigned inside setContent, so it holds a value only once the first composition has run.
     */
    private lateinit var navController: NavHostController
    /**
     * Identity 7 has a cloaked phone number, as the sheet's text and call rows are for such
     * identities; the blank colours and the null email and password take no part in the checks.
     */
    private val cloak = Cloak(
        id = 7, name = "Shop", thumbnail = Cloak.SAMPLE.thumbnail, updatedAt = LocalDateTime.now(), createdAt = LocalDateTime.now(),
        primaryColor = "", secondaryColor = "", brandColor = "",
        phoneNumber = CloakedPhoneNumber(5, "", true, null, false, null, "5555550123", ZonedDateTime.now()),
        email = null, password = null, websiteUrl = null, emailContacts = emptyList(), phoneContacts = emptyList(), share = null,
    )
    /**
     * Every id passed to getCloak, in call order; a single entry of 7L shows that the opened sheet
     * read the identity exactly once, with a Long id.
     */
    private val cloaksRead = mutableListOf<Any?>()
    /**
     * Answers only observeCloak and getCloak, both with the cloak above; any other repository call
     * throws with the method's name and fails the test.
     */
    private val identities = fake<IdentitiesRepository> { name, args ->
        when (name) {
            "observeCloak" -> flowOf(cloak)
            "getCloak" -> cloak.also { cloaksRead += args[0] }
            else -> error(name)
        }
    }
    /**
     * Personal phones always come back empty; the destination view models get this only so that
     * they can be built.
     */
    private val personalPhones = answering<PersonalPhoneRepository>("getPersonalPhones" to emptyList<Any>())

    /** Taps [row] in the options sheet of identity 7 and gives the main graph's entry it opened. */
    @OptIn(ExperimentalMaterialApi::class, ExperimentalMaterialNavigationApi::class)
    private fun tap(row: Int): NavBackStackEntry {
        // The options view model is built by hand with identity_id 7L in its saved state; its
        // contact repository fake returns a loader over an empty flow, bound to the coroutine
        // scope that the call passes as its second argument.
        val options = viewModelOwner(ComposeActivityBottomSheetViewModel(
            SavedStateHandle(mapOf("identity_id" to 7L)),
            navigator,
            fake<ContactRepository> { _, args -> SimpleCachingDataLoader(emptyFlow<Any>(), {}, args[1] as CoroutineScope, false) },
            identities,
        ))
        compose.setContent {
            // Hidden sheet state with half-expansion skipped, so any sheet the graph opens goes
            // straight to full height.
            val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
            // A BottomSheetNavigator is given to the controller so that the main graph's
            // bottom-sheet destinations have a navigator to open on.
            navController = rememberNavController(remember(sheetState) { BottomSheetNavigator(sheetState) })
            // The options sheet is drawn as the start here, with its view model given, not as its own entry (whose hiltViewModel needs Hilt).
            NavHost(navController, startDestination = "options", route = MAIN_NAV_GRAPH_ROUTE) {
                composable("options") { entry ->
                    CompositionLocalProvider(LocalBackStackEntry provides entry, LocalViewModelStoreOwner provides options) {
                        ComposeActivityOptionsBottomSheetUi()
                    }
                }
                // Registers the main graph's destinations in this same host, so the routes that
                // the options sheet navigates to exist here.
                registerMainNavGraph(navController)
            }
        }
        // The controller is passed to the navigator only after composition, because before
        // composition the lateinit field is unset.
        compose.runOnIdle { navigator.setMainNavController(navController) }

        // row is a string resource id, and the row is found by its rendered text, so the test
        // follows the label the user sees.
        compose.onNodeWithText(context.getString(row)).performClick()
        // After the click settles, the top entry is the one the row opened; the !! fails the test
        // if the back stack is empty.
        return compose.runOnIdle { navController.currentBackStackEntry!! }
    }

    /** The view model that hiltViewModel() makes in [entry], with the saved state the entry gives. */
    private inline fun <reified T : ViewModel> viewModelIn(entry: NavBackStackEntry, crossinline make: CreationExtras.() -> T) =
        compose.runOnIdle { ViewModelProvider(entry, viewModelFactory { initializer { make() } })[T::class.java] }

    @Test
    fun theNewTextRowOpensTheTextSheetForTheIdentity() {
        val entry = tap(R.string.init_text_activity_title)

        // Typed destinations are registered under a route string taken from their class, so the
        // route is compared with the KClass's toString.
        assertEquals(Destination.MoveToTextCompose::class.toString(), entry.destination.route)
        // The built view model is thrown away, because building it is what runs its read of
        // identity_id and its getCloak call. It is made through the opened entry, so its saved
        // state holds that entry's arguments.
        viewModelIn(entry) {
            InitTextActivityViewModel(
                identities, unbuilt(DefaultCloakedPhoneRepository::class.java), personalPhones, navigator,
                unbuilt(RealmContactDataStore::class.java), createSavedStateHandle(),
            )
        }
        // Exactly one getCloak call, for 7L: the id went from the options sheet through the route
        // into the text sheet's saved state.
        assertEquals(listOf(7L), cloaksRead)
    }

    @Test
    fun theDialRowOpensTheCallSheetForTheIdentity() {
        val entry = tap(R.string.dial_number_title)

        // The same checks as the text test, here for the dial row and the dialer destination.
        assertEquals(Destination.MoveToCallDialer::class.toString(), entry.destination.route)
        viewModelIn(entry) {
            InitCallActivityViewModel(
                identities, unbuilt(DefaultCloakedPhoneRepository::class.java), personalPhones, navigator,
                DefaultPhoneNumberValidator(), createSavedStateHandle(),
            )
        }
        // The dialer's view model read identity 7 once, the same way the text sheet's view model
        // did.
        assertEquals(listOf(7L), cloaksRead)
    }
}
