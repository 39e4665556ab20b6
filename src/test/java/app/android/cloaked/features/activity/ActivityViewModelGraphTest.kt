/*
 * Robolectric tests that several activity view models can be built from the application's Hilt
 * component through ViewModelGraphTest.HostActivity. The activity's intent carries the arguments
 * each view model reads from its saved state. The identity-drawer test composes the drawer inside
 * a real NavHost destination and provides that destination's entry. needsRealm skips every test
 * where the Realm probe fails.
 */
package app.android.cloaked.features.activity

import android.content.Intent
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.rememberDrawerState
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.android.cloaked.database.RealmExecutorTest
import app.android.cloaked.di.ViewModelGraphTest
import app.android.cloaked.domain.entities.PhoneContactId
import app.android.cloaked.features.activity.init.info.email.VerifiedEmailsInformationalViewModel
import app.android.cloaked.features.activity.init.info.phone.VerifiedPhonesInformationalViewModel
import app.android.cloaked.features.contacts.details.unblock.UnblockConfirmationViewModel
import app.android.cloaked.features.inbox.identitysearch.IdentitySearchNavDrawer
import app.android.cloaked.utils.ui.compose.LocalBackStackEntry
import androidx.compose.runtime.CompositionLocalProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assume
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The unblock confirmation, the verified email and phone sheets and the inbox's identity drawer get
 * their view models from the application's component (hiltViewModel), with the navigation
 * arguments in their saved state.
 */
@RunWith(RobolectricTestRunner::class)
class ActivityViewModelGraphTest {
    /**
     * Directory handed to RealmExecutorTest.realmLoads in needsRealm.
     */
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Runs before every test. A failed assumption marks the test as skipped, not as failed.
     */
    @Before
    fun needsRealm() {
        // Their repositories' data stores hold an open Realm.
        Assume.assumeTrue("Realm's native library loads only on x86-64 Linux", RealmExecutorTest.realmLoads(folder))
    }

    /**
     * arguments becomes the activity's intent. Its extras reach the view model's SavedStateHandle
     * as default arguments.
     */
    private fun <T : ViewModel> viewModel(type: Class<T>, arguments: Intent = Intent()): T {
        val activity = Robolectric.buildActivity(ViewModelGraphTest.HostActivity::class.java, arguments).create().get()
        return ViewModelProvider(activity)[type]
    }

    @Test
    fun `the unblock confirmation gets its view model for the contact`() {
        // Puts the contact under the contact_id key, as a PhoneContactId.
        val confirmation = viewModel(
            UnblockConfirmationViewModel::class.java,
            Intent().putExtra("contact_id", PhoneContactId(7)),
        )

        // A freshly built confirmation is not loading.
        assertEquals(false, confirmation.isLoading.value)
    }

    @Test
    fun `the verified email and phone sheets get their view models`() {
        // The verified email list starts empty. The phone view model only has to build without
        // throwing.
        assertEquals(emptyList<String>(), viewModel(VerifiedEmailsInformationalViewModel::class.java).verifiedEmails.value)
        viewModel(VerifiedPhonesInformationalViewModel::class.java)
    }

    @Test
    fun `the inbox's identity drawer gets its view model in a navigation destination`() {
        // setup takes the activity through create, start and resume, so the content set below is
        // composed.
        val activity = Robolectric.buildActivity(ViewModelGraphTest.HostActivity::class.java).setup().get()
        var drawn = false
        activity.setContent {
            val navController = rememberNavController()
            NavHost(navController, startDestination = "inbox") {
                composable("inbox") { entry ->
                    CompositionLocalProvider(LocalBackStackEntry provides entry) {
                        IdentitySearchNavDrawer("Inbox", rememberDrawerState(DrawerValue.Closed)) {}
                        // Set only after IdentitySearchNavDrawer returns, so it stays false if
                        // building the drawer or its view model throws.
                        drawn = true
                    }
                }
            }
        }
        // Runs the pending frame so the composition has happened before the assertion.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(drawn)
    }
}
