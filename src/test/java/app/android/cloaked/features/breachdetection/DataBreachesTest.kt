/*
 * Covers the data-breach flow: DataBreachesViewModel over a Realm-backed store holding the given
 * records, its dismiss and fix actions, the change-login view model, and the breach list's
 * rendering. The server fake returns an empty breach response and records dismissed ids. Created
 * identities and navigations are also recorded in lists, and the assertions read those lists.
 * After each action the tests idle (or idleUntil) so the view models' coroutines finish before
 * anything is checked. The breaches() helper builds the store, the email loader and both breach
 * use cases for each test.
 */
package app.android.cloaked.features.breachdetection

import android.app.Application
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.runComposeUiTest
import androidx.lifecycle.SavedStateHandle
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.database.datastore.RealmDataBreachesDataStore
import app.android.cloaked.database.model.RmDataBreach
import app.android.cloaked.datasource.network.api.DataBreachesAPI
import app.android.cloaked.datasource.network.models.DataBreachesResponse
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.domain.entities.PersonalEmail
import app.android.cloaked.features.breachdetection.changelogin.DataBreachChangeLoginViewModel
import app.android.cloaked.features.datadeletion.Back
import app.android.cloaked.features.datadeletion.idle
import app.android.cloaked.features.datadeletion.idleUntil
import app.android.cloaked.features.datadeletion.realmHolding
import app.android.cloaked.features.datadeletion.recordingNavigator
import app.android.cloaked.features.identity.detail.IdentityDestination
import app.android.cloaked.features.identity.detail.identifiers.password.DefaultGeneratePasswordUseCase
import app.android.cloaked.navigation.ExternalDestination
import app.android.cloaked.repository.base.SimpleCachingDataLoader
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.repository.profile.PersonalEmailRepository
import app.android.cloaked.testing.fake
import java.time.LocalDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Data breaches: the list shows the stored breaches not yet dismissed, and the home banner shows them to a user with
 * a primary email and opens the list; dismissing tells the server and marks it in the store, leaving the screen after
 * the last one; fixing one creates an identity with a new password for its site and opens it; "change login" opens
 * the identity's website.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataBreachesTest {

    /**
     * Every navigator call recorded by recordingNavigator, in order, including Back entries.
     */
    private val navigations = mutableListOf<Any?>()
    /**
     * The ids passed to dismissDataBreach.
     */
    private val dismissed = mutableListOf<Long>()
    /**
     * Each createCloak call's arguments, with the last one left out.
     */
    private val created = mutableListOf<List<Any?>>()
    private val analytics = fake<AnalyticsManager> { _, _ -> Unit }
    /**
     * getPrimaryDataBreaches answers with an empty response, so every breach shown comes from the
     * store.
     */
    private val api = fake<DataBreachesAPI> { name, args ->
        when (name) {
            "getPrimaryDataBreaches" -> DataBreachesResponse()
            "dismissDataBreach" -> dismissed.add(args[0] as Long).let { Unit }
            else -> error(name)
        }
    }

    /**
     * Breach n gets the name "Breach n" and the domain "sitenn.example" with n as its id; it is
     * undismissed unless stated.
     */
    private fun breach(id: Long, dismissed: Boolean = false) = RmDataBreach().apply {
        this.id = id; breachName = "Breach $id"; breachedDomain = "site$id.example"; this.dismissed = dismissed
    }

    /**
     * Ends with idle(), so the breaches are already loaded when a test reads dataBreaches.value.
     */
    private fun breaches(vararg stored: RmDataBreach): DataBreachesViewModel {
        val store = RealmDataBreachesDataStore(realmHolding(stored.toList()))
        val email = PersonalEmail(1, "me@mail.example", true, true, LocalDateTime.now(), LocalDateTime.now())
        return DataBreachesViewModel(
            recordingNavigator(navigations),
            fake<IdentitiesRepository> { name, args -> if (name == "createCloak") Cloak.SAMPLE.also { created += args.dropLast(1) } else error(name) },
            DefaultGeneratePasswordUseCase(),
            DismissDataBreachUseCase(api, store),
            analytics,
            fake<PersonalEmailRepository> { name, args ->
                if (name != "createPersonalEmailLoader") error(name)
                // A loader over one fixed email, running in the scope the repository is given.
                SimpleCachingDataLoader(flowOf(listOf(email)), {}, args[0] as CoroutineScope, false)
            },
            GetDataBreachesUseCase(api, store),
        ).also { idle() }
    }

    @Test
    fun theListShowsTheUndismissedBreachesAndTheBannerOpensIt() {
        // Breach 2 is stored already dismissed, so it must be left out of the list.
        val viewModel = breaches(breach(1), breach(2, dismissed = true), breach(3))
        // Collected so hasDataBreaches computes a value; the idle after it lets that settle.
        viewModel.hasDataBreaches.launchIn(CoroutineScope(Dispatchers.Unconfined))
        idle()

        assertEquals(listOf("Breach 1", "Breach 3"), viewModel.dataBreaches.value.map { it.name })
        assertTrue(viewModel.hasDataBreaches.value)
        viewModel.onDataBreachesBannerClicked()
        assertEquals(listOf(DataBreachesDestination), navigations)
    }

    @Test
    fun dismissingTheLastBreachTellsTheServerMarksItAndLeaves() {
        // Kept so the test can check that the store marked this same record.
        val stored = breach(1)
        val viewModel = breaches(stored)
        viewModel.dismissDataBreach(viewModel.dataBreaches.value.single())
        idle()

        assertEquals(listOf(1L), dismissed)
        // The stored record itself is now marked dismissed.
        assertTrue(stored.dismissed)
        // One breach was dismissed and none remain, so the screen is left with Back(null).
        assertEquals(listOf(Back(null)), navigations)
    }

    @Test
    fun fixingABreachCreatesAnIdentityForItsSiteAndOpensIt() {
        // Two breaches, so the Back seen after the last dismiss cannot be what stops the idle.
        val viewModel = breaches(breach(1), breach(3))
        viewModel.openDataBreach(viewModel.dataBreaches.value.first())
        // Creating the identity is asynchronous, so idling continues until a navigation is
        // recorded.
        idleUntil { navigations.isNotEmpty() }

        // The password is generated, so it is taken from the recorded arguments rather than
        // predicted.
        val password = created.single()[3] as String
        // The fourth argument is the generated password; the last two are the breach's name and
        // its site.
        assertEquals(listOf(true, false, "", password, "Breach 1", "site1.example"), created.single())
        assertTrue(password.isNotEmpty())
        // Fixing a breach also dismisses it on the server.
        assertEquals(listOf(1L), dismissed)
        // The detail opened is the identity createCloak returned.
        assertEquals(Cloak.SAMPLE.id, (navigations.single() as IdentityDestination.Detail).identityId)
    }

    @Test
    fun changeLoginOpensTheIdentitysWebsite() {
        val viewModel = DataBreachChangeLoginViewModel(
            recordingNavigator(navigations),
            analytics,
            fake<IdentitiesRepository> { name, args -> if (name == "observeCloak" && args[0] == 100L) flowOf(Cloak.SAMPLE) else error(name) },
            SavedStateHandle(mapOf("identity_id" to 100L)),
        )
        // As the sheet does, which shows the website it opens.
        viewModel.identityWebsite.launchIn(CoroutineScope(Dispatchers.Unconfined))
        idle()
        viewModel.onChangeLoginClicked()

        // The link is Cloak.SAMPLE's website.
        assertEquals(listOf(ExternalDestination.OpenLink("https://www.website.com")), navigations)
    }

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun twoBreachesWithOneNameAreBothListed() {
        // Breach 2 is renamed to match breach 1, so the two rows differ only by id.
        val viewModel = breaches(breach(1), breach(2).apply { breachName = "Breach 1" })

        runComposeUiTest {
            setContent { DataBreachesContent(viewModel.dataBreaches.value, "me@mail.example", null, viewModel) }

            // Both rows are shown, so the list does not merge breaches that share a name.
            onAllNodesWithText("Breach 1").assertCountEquals(2)
        }
    }
}
