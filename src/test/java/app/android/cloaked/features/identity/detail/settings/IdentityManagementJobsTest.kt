/*
 * Runs identity management actions through real view models and repositories under Robolectric,
 * with a RecordingApi as the server and an EmptyRealm as the database. Each test builds a view
 * model, calls one action and runs the main looper with idle. It then checks what reached the
 * server through argsOf or calls, what was written locally through writeCalls, and which navigator
 * methods were called, recorded by name in navigations.
 */
package app.android.cloaked.features.identity.detail.settings

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.android.cloaked.analytics.manager.DefaultAnalyticsManager
import app.android.cloaked.database.datastore.RealmUnreadCountsDataStore
import app.android.cloaked.datasource.network.api.ActivityAPI
import app.android.cloaked.datasource.network.api.CloakedPhoneAPI
import app.android.cloaked.datasource.network.api.IdentityAPI
import app.android.cloaked.datasource.network.api.ShareAPI
import app.android.cloaked.datasource.network.models.CloakedPhoneDTO
import app.android.cloaked.datasource.network.models.ReplaceNumberResponse
import app.android.cloaked.datasource.network.models.UpdateIdentityMuteRequest
import app.android.cloaked.datasource.network.models.UpdateIdentityMuteResponse
import app.android.cloaked.domain.entities.Category
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.domain.entities.CloakedPhoneNumber
import app.android.cloaked.encryption.v2.share.DefaultShareEncryption
import app.android.cloaked.features.activity.common.RefreshUnreadCountUseCase
import app.android.cloaked.features.identity.EmptyRealm
import app.android.cloaked.features.identity.RecordingApi
import app.android.cloaked.features.identity.cloakedPhoneRepository
import app.android.cloaked.features.identity.communicationSettingsRepository
import app.android.cloaked.features.identity.communication.phone.ChangePhoneLockViewModel
import app.android.cloaked.features.identity.detail.CloakDetailScreenViewModel
import app.android.cloaked.features.identity.detail.common.GetCommunicationSettingsUseCase
import app.android.cloaked.features.identity.detail.identifiers.password.DefaultGeneratePasswordUseCase
import app.android.cloaked.features.identity.detail.sharing.sync.IdentitySharingSyncManager
import app.android.cloaked.features.identity.identitiesRepository
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.posthog.PostHogManager
import app.android.cloaked.posthog.experiments.ProductExperimentProvider
import app.android.cloaked.repository.category.CategoryRepository
import app.android.cloaked.repository.identity.share.DefaultIdentityShareRepository
import app.android.cloaked.repository.profile.UserProfileRepository
import app.android.cloaked.testing.cloakStoreMappers
import app.android.cloaked.testing.encryptorProvider
import app.android.cloaked.testing.fake
import app.android.cloaked.utils.featureflags.CheckFeatureFlagUseCase
import app.android.cloaked.utils.ui.DefaultResourceProvider
import app.android.cloaked.database.datastore.RealmCloakDataStore
import com.google.gson.Gson
import java.time.LocalDateTime
import java.time.ZonedDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Response

/**
 * Managing an identity, through its screens' view models and the app's repositories over a
 * recording server and an empty Realm: renaming it from the name input sends the new name, the
 * settings tab's mute switch mutes it on the server, deleting it deletes it on the server and
 * locally and leaves the detail screen, and the phone lock sheet locks the number and closes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IdentityManagementJobsTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Starts with no rows; the delete test looks in its writeCalls for a delete.
     */
    private val realm = EmptyRealm()
    /**
     * Answers are looked up by API method name; these four are the server calls the tests reach,
     * and argsOf later returns the arguments each call received.
     */
    private val server = RecordingApi().apply {
        // Renaming goes through replaceIdentityNumber, whose second argument carries the new
        // nickname.
        answers["replaceIdentityNumber"] = ReplaceNumberResponse(false)
        answers["muteIdentity"] = UpdateIdentityMuteResponse()
        answers["deleteIdentity"] = Response.success(Unit)
        answers["lockCloakedPhone"] = CloakedPhoneDTO()
    }
    /**
     * One IdentityAPI over the server is shared by the identities and communication settings
     * repositories, so all of their calls land in the same record.
     */
    private val identityApi = server.of<IdentityAPI>()
    private val repository = identitiesRepository(identityApi, realm)

    /**
     * Every navigator call is recorded by name; observeResult answers with an empty flow and any
     * other call with Unit.
     */
    private val navigations = mutableListOf<String>()
    private val navigator = fake<Navigator> { name, _ ->
        navigations += name
        if (name == "observeResult") emptyFlow<Any>() else Unit
    }

    /**
     * Identity 7 with no number, email or password.
     */
    private val cloak = Cloak(
        id = 7, name = "Shop", thumbnail = Cloak.SAMPLE.thumbnail, updatedAt = LocalDateTime.now(), createdAt = LocalDateTime.now(),
        primaryColor = "", secondaryColor = "", brandColor = "", phoneNumber = null, email = null, password = null,
        websiteUrl = null, emailContacts = emptyList(), phoneContacts = emptyList(), share = null,
    )

    /**
     * Runs what is queued on Robolectric's paused main looper, where work posted to the main
     * thread waits until this is called.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Built fresh for each call over the same API and Realm executor, so its calls share their
     * records with the rest of the test.
     */
    private fun communicationSettings() = communicationSettingsRepository(identityApi, realm.executor)

    /**
     * The settings view model over the shared repository; the category fake answers only
     * observeCategory and refreshCategories. The looper is run once after construction so that
     * start-up work is done before a test acts.
     */
    private fun settings() = CloakDetailSettingsViewModel(
        flowOf(cloak),
        repository,
        fake<CategoryRepository> { name, _ ->
            when (name) {
                "observeCategory" -> flowOf<Category?>(null)
                "refreshCategories" -> emptyList<Category>()
                else -> error(name)
            }
        },
        GetCommunicationSettingsUseCase(communicationSettings()),
        navigator,
        context,
        SavedStateHandle(mapOf("identity_id" to 7L)),
    ).also { idle() }

    @Test
    fun aNameEnteredForTheIdentityIsSentAsItsNewName() {
        // The detail screen view model, built with the app's own classes. The activity, PostHog
        // and share API fakes throw on any call, so reaching them fails the test, and the
        // feature-flag sources answer null. Its scope uses Dispatchers.Unconfined, which starts
        // launched work at once in the caller's thread.
        val viewModel = CloakDetailScreenViewModel(
            repository,
            navigator,
            RefreshUnreadCountUseCase(fake<ActivityAPI> { name, _ -> error(name) }, RealmUnreadCountsDataStore(realm.executor)),
            communicationSettings(),
            CheckFeatureFlagUseCase(
                fake<UserProfileRepository> { _, _ -> null },
                fake<ProductExperimentProvider> { _, _ -> null },
                fake<PostHogManager> { name, _ -> error(name) },
            ),
            IdentitySharingSyncManager(
                repository,
                DefaultIdentityShareRepository(
                    DefaultShareEncryption(DefaultGeneratePasswordUseCase(), encryptorProvider()),
                    fake<ShareAPI> { name, _ -> error(name) },
                    Gson(),
                    RealmCloakDataStore(cloakStoreMappers(), realm.executor),
                ),
                DefaultResourceProvider(context),
            ),
            DefaultAnalyticsManager(emptySet()),
            SavedStateHandle(mapOf("identity_id" to 7L, "in_bottom_navigation" to false)),
            CoroutineScope(Dispatchers.Unconfined),
        )
        // Lets the view model finish its start-up work before the rename.
        idle()

        viewModel.onNewNameEntered("Bank")
        idle()

        // One argument list per replaceIdentityNumber call; the first argument is the identity id
        // and the second is the request body.
        val patches = server.argsOf("replaceIdentityNumber")
        assertEquals(listOf(7L), patches.map { it[0] })
        // single() also requires exactly one call; the body is turned into JSON with Gson, so only
        // its nickname field is checked, and it must be Bank.
        assertEquals("Bank", Gson().toJsonTree(patches.single()[1]).asJsonObject["nickname"].asString)
    }

    @Test
    fun theMuteSwitchMutesTheIdentityOnTheServer() {
        val viewModel = settings()

        // One toggle of the mute switch must send mute = true for identity 7, and nothing else, to
        // muteIdentity.
        viewModel.onIgnoredToggled()
        idle()

        assertEquals(listOf(listOf(7L, UpdateIdentityMuteRequest(mute = true))), server.argsOf("muteIdentity"))
    }

    @Test
    fun aConfirmedDeleteRemovesTheIdentityThereAndHereAndLeavesItsScreen() {
        val viewModel = settings()

        viewModel.onDeleteCloakConfirmed()
        idle()

        // deleteIdentity receives only the id, as a Long.
        assertEquals(listOf(listOf<Any?>(7L)), server.argsOf("deleteIdentity"))
        // The local copy is removed through a Realm write named delete; if it is missing, the
        // failure message prints every write name.
        assertTrue("the local copy is deleted: ${realm.writeCalls}", "delete" in realm.writeCalls)
        // goBack is the only navigator call, so here the settings view model called neither
        // observeResult nor any other navigator method.
        assertEquals(listOf("goBack"), navigations)
    }

    @Test
    fun thePhoneLockSheetLocksTheNumberAndCloses() {
        // A separate recorder for the phone API keeps its calls list to phone calls only; identity
        // calls still go to server.
        val phoneApi = RecordingApi().apply { answers["lockCloakedPhone"] = CloakedPhoneDTO() }
        // Cloaked number id 5, handed to the sheet's view model through saved state under
        // phone_number.
        val number = CloakedPhoneNumber(5, "", true, null, false, null, "5555550123", ZonedDateTime.now())
        val viewModel = ChangePhoneLockViewModel(
            cloakedPhoneRepository(context, phoneApi.of<CloakedPhoneAPI>(), identityApi, realm),
            DefaultAnalyticsManager(emptySet()),
            navigator,
            SavedStateHandle(mapOf("phone_number" to number)),
        )

        // true asks for the number to be locked.
        viewModel.onPhoneLockedStateSave(true)
        idle()

        // The lock call carries only the number's id, 5 as a Long.
        assertEquals(listOf("lockCloakedPhone" to listOf<Any?>(5L)), phoneApi.calls)
        // Closing this sheet uses navigateBack, whereas the delete test saw goBack.
        assertEquals(listOf("navigateBack"), navigations)
    }
}
