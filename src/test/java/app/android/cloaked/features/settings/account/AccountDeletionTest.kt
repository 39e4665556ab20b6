/*
 * Tests account deletion, immediate deletion, restore and a password-change failure. Each uses the
 * real DefaultAccountRepository and the real log-out use case, with every UserAPI call recorded in
 * requests and every Navigator call recorded in navigations. The Realm returns a blank
 * RmUserProfile, and profileMapper copies profiles in and out of the stored field, so each write
 * by the profile store can be read back from stored. Because coroutines run on
 * Dispatchers.Unconfined and Firebase answers on the main looper, each test presses a button and
 * then calls waitFor until the expected navigation appears.
 */
package app.android.cloaked.features.settings.account

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.android.cloaked.analytics.manager.DefaultAnalyticsManager
import app.android.cloaked.database.RealmExecutor
import app.android.cloaked.database.datastore.RealmUserDeviceInfoDataStore
import app.android.cloaked.database.datastore.RealmUserProfileDataStore
import app.android.cloaked.database.model.RmUserDeviceInfo
import app.android.cloaked.database.model.RmUserProfile
import app.android.cloaked.datasource.network.api.UserAPI
import app.android.cloaked.datasource.network.models.UserProfileDTO
import app.android.cloaked.di.modules.NetworkModule
import app.android.cloaked.domain.entities.UserProfile
import app.android.cloaked.encryption.v2.MandoChangePasswordDataGenerator
import app.android.cloaked.features.notification.service.DefaultFirebaseTokenManager
import app.android.cloaked.features.settings.account.delete.ConfirmDeleteAccountViewModel
import app.android.cloaked.features.settings.account.restore.RESTORE_ACCOUNT_SUCCESS_RESULT_KEY
import app.android.cloaked.features.settings.account.restore.RestoreAccountViewModel
import app.android.cloaked.mapper.BaseMapper
import app.android.cloaked.mapper.Mapper
import app.android.cloaked.mapper.MapperProvider
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.NavigationResult
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.account.AccountRepository
import app.android.cloaked.repository.account.DefaultAccountRepository
import app.android.cloaked.repository.notifications.UserDeviceInfoRepository
import app.android.cloaked.testing.answering
import app.android.cloaked.testing.fake
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.Realm
import io.realm.kotlin.query.RealmQuery
import io.realm.kotlin.query.RealmSingleQuery
import java.time.ZonedDateTime
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.content.Context
import app.android.cloaked.appsflyer.AppsFlyerEventListener
import app.android.cloaked.datasource.database.preferences.DefaultDebugMenuPreferences
import app.android.cloaked.features.activity.common.UnreadCountsRefreshLifecycleObserver
import app.android.cloaked.features.datadeletion.DeletionEnrollmentRefreshLifecycleObserver
import app.android.cloaked.features.identity.IdentityRefreshLifecycleObserver
import app.android.cloaked.features.seldevel.SeldevelManager
import app.android.cloaked.features.settings.account.delete.DeleteAccountInfoViewModel
import app.android.cloaked.features.settings.account.delete.StartDeleteAccountViewModel
import app.android.cloaked.navigation.GoBackEvent
import app.android.cloaked.features.settings.account.mfa.MFAUseCase
import app.android.cloaked.network.Config
import app.android.cloaked.posthog.lifecycleaware.FeatureFlagRefreshLifecycleObserver
import app.android.cloaked.repository.profile.UserProfileRepository
import com.google.firebase.FirebaseApp
import com.seldevel.Seldevel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.HttpException
import retrofit2.Response
import org.robolectric.annotation.Config as RobolectricConfig

/**
 * Deleting the account and restoring it, from their view models through the account repository:
 * its UserAPI is answered here, its profile store sits over a Realm holding one stored profile.
 * A scheduled deletion (once every checklist entry is ticked) sends the pending-deletion state,
 * keeps the server's deletion date on the stored profile and opens the info page, whose Done goes
 * back to the home screen; deleting at once,
 * after the password, sends the immediate deletion, logs out (the server's log-out, the stored
 * secrets gone) and opens the sign-in in place of the whole main graph; restoring sends the active
 * state, clears the stored date and closes the sheet with its result.
 */
@RunWith(RobolectricTestRunner::class)
@RobolectricConfig(application = Application::class)
class AccountDeletionTest {
    /**
     * The preferences file test backs both Config and the log-out's debug-menu preferences.
     */
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The app's own Gson is used both to read responses and to write request bodies, so field
     * names follow its naming rules.
     */
    private val gson = NetworkModule().createGson()
    private val analytics = DefaultAnalyticsManager(emptySet())
    private val prefs = context.getSharedPreferences("test", Context.MODE_PRIVATE)

    /** The profile the store holds, as its mapper reads it and is given it to write. */
    private var stored = UserProfile.sample

    /**
     * A query for RmUserProfile finds a new blank object, and a query for any other class finds
     * null. A write runs its block against a MutableRealm that answers null to every call. Any
     * other Realm call fails.
     */
    @Suppress("UNCHECKED_CAST")
    private val realm = fake<Realm> { name, args ->
        when (name) {
            "query" -> answering<RealmQuery<*>>("first" to answering<RealmSingleQuery<*>>("find" to RmUserProfile().takeIf { args[0] == RmUserProfile::class }))
            "write" -> (args[0] as MutableRealm.() -> Any?)(fake { _, _ -> null })
            else -> error(name)
        }
    }
    /**
     * toEntity always returns stored, whatever record it gets. toDto saves the profile it is given
     * into stored and returns a blank record, so the profile store's reads and writes go through
     * this field.
     */
    private val profileMapper = fake<Mapper<Any, Any>> { name, args ->
        when (name) {
            "toEntity" -> stored
            "toDto" -> RmUserProfile().also { stored = args[0] as UserProfile }
            else -> error(name)
        }
    }

    /**
     * The repository, the log-out and the start screen all share one secrets object, so the key
     * name set before the password check is the one the log-out is expected to clear.
     */
    private val secrets = plainUserSecrets(context)

    /** Each UserAPI call by name, with its first argument (the user id) and its second (the request body) as JSON. */
    private val requests = mutableListOf<Triple<String, Any?, Any?>>()

    /**
     * Every call is recorded before it is answered. deleteAccountImmediately gets a successful
     * empty response, logout gets Unit, and every other call gets the given JSON parsed as a
     * UserProfileDTO.
     */
    private fun userApi(response: String) = fake<UserAPI> { name, args ->
        requests += Triple(name, args[0], JsonParser.parseString(gson.toJson(args[1])))
        when (name) {
            "deleteAccountImmediately" -> Response.success(Unit)
            "logout" -> Unit
            else -> gson.fromJson(response, UserProfileDTO::class.java)
        }
    }

    /**
     * Each call builds a new repository over the shared Realm and mappers, so a test can choose
     * its own API answer.
     */
    private fun repository(api: UserAPI): DefaultAccountRepository {
        // Unconfined runs the store's work on the calling thread until it first suspends.
        val executor = RealmExecutor(Dispatchers.Unconfined, realm)
        val mappers = MapperProvider(
            mapOf<Class<out Any>, Provider<BaseMapper>>(
                RmUserProfile::class.java to Provider { profileMapper },
                RmUserDeviceInfo::class.java to Provider { fake<Mapper<Any, Any>> { name, _ -> error(name) } },
            ),
        )
        // One profile store serves both the account repository and the device repository.
        val profiles = RealmUserProfileDataStore(mappers, executor)
        // Any call on the device repository's first argument fails, as does any use of the device
        // mapper above.
        val devices = UserDeviceInfoRepository(
            fake { name, _ -> error(name) }, RealmUserDeviceInfoDataStore(mappers, executor), DefaultFirebaseTokenManager(), profiles, CoroutineScope(Dispatchers.Unconfined),
        )
        // The password-change generator is built over an object that fails on every call.
        return DefaultAccountRepository(api, devices, profiles, MandoChangePasswordDataGenerator(fake { name, _ -> error(name) }), secrets)
    }

    /**
     * Each Navigator call as its name paired with its first argument, or null for a call with no
     * arguments.
     */
    private val navigations = mutableListOf<Pair<String, Any?>>()
    private val navigator = fake<Navigator> { name, args -> navigations += name to args.firstOrNull(); null }
    /**
     * userProfileUpdates returns a shared flow that never emits, getUserProfile returns null, and
     * every other call returns Unit.
     */
    private val profiles = fake<UserProfileRepository> { name, _ ->
        when (name) {
            "userProfileUpdates" -> MutableSharedFlow<UserProfile>()
            "getUserProfile" -> null
            // fetchUserProfile's success, clearUserProfile.
            else -> Unit
        }
    }

    /**
     * allocateInstance creates an object without running any constructor or initializer, so all
     * its fields are null, zero or false. sun.misc.Unsafe is reached by reflection through its
     * theUnsafe field.
     */
    private fun <T> allocated(type: Class<T>): T {
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        return type.cast(unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, type))
    }

    /** The app's log-out over [repository]: the refresh observers it detaches were never started, the rest are answered. */
    private fun logOut(accounts: DefaultAccountRepository) = DefaultLogOutUseCase(
        Config(DefaultDebugMenuPreferences(prefs, prefs)), accounts, profiles, fake { _, _ -> Unit }, DefaultFirebaseTokenManager(), secrets,
        allocated(UnreadCountsRefreshLifecycleObserver::class.java), allocated(FeatureFlagRefreshLifecycleObserver::class.java),
        allocated(IdentityRefreshLifecycleObserver::class.java), allocated(DeletionEnrollmentRefreshLifecycleObserver::class.java),
        fake { _, _ -> Unit }, DefaultDebugMenuPreferences(prefs, prefs), fake { _, _ -> Unit }, RealmExecutor(Dispatchers.Unconfined, realm),
        MFAUseCase(secrets, profiles), AppsFlyerEventListener(), fake { _, _ -> Unit }, fake { _, _ -> Unit },
        SeldevelManager(Seldevel(), CoroutineScope(Dispatchers.Unconfined), prefs), context,
    )

    /**
     * The navigation arguments of Destination.DeleteAccount pass the immediate flag through the
     * SavedStateHandle. deletion defaults to the real repository and can be swapped for one test.
     * Every checklist entry is then ticked, so Delete is allowed.
     */
    private fun confirmScreen(deleteImmediately: Boolean, accounts: DefaultAccountRepository, deletion: AccountRepository = accounts) = ConfirmDeleteAccountViewModel(
        navigator, SavedStateHandle(Destination.DeleteAccount(deleteImmediately).arguments), deletion, logOut(accounts), analytics,
    ).apply { uiState.value.checklist.indices.forEach { onCheckChanged(it, true) } }

    /** The main looper run until [done]; Firebase's tasks answer there. */
    private fun waitFor(done: () -> Boolean) = repeat(100) {
        // The loop runs at most 100 rounds of a 20 ms sleep followed by a looper idle, about two
        // seconds in all. Once done is true, the remaining rounds do nothing. If done never
        // becomes true, it simply returns and the assertions after it fail.
        if (!done()) {
            // The sleep gives tasks on other threads time to post their results back to the main
            // looper.
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun aScheduledDeletionKeepsTheServersDateAndOpensTheInfoPage() {
        // In the JSON answer only the deletion date matters here; the user id sent in requests
        // does not come from the answer, since the immediate-deletion test answers {} and still
        // sends 100.
        val viewModel = confirmScreen(false, repository(userApi("""{"id": 100, "deletion_date": "2027-01-13T10:00:00Z"}""")))

        // Until every entry is ticked, Delete does nothing.
        viewModel.onCheckChanged(0, false)
        // With entry 0 unticked, the click must not reach the API.
        viewModel.onDeleteClicked()
        assertTrue(requests.isEmpty())

        viewModel.onCheckChanged(0, true)
        // Ticking the entry again allows Delete, and the deletion runs until the info page is
        // opened.
        viewModel.onDeleteClicked()
        waitFor { navigations.isNotEmpty() }

        assertEquals(
            listOf(Triple("scheduleAccountDeletion", 100, JsonParser.parseString("""{"immediate_delete": false, "state": "pending_deletion"}"""))),
            requests,
        )
        // The deletion date from the response was written to the stored profile through
        // profileMapper's toDto.
        assertEquals(ZonedDateTime.parse("2027-01-13T10:00:00Z"), stored.deletionDate)
        // The only navigation so far is to the info page; its arguments are used to build that
        // page's view model.
        val info = navigations.single().second as Destination.DeleteAccountInfo

        // The info page's Done goes back to the home screen.
        DeleteAccountInfoViewModel(Config(DefaultDebugMenuPreferences(prefs, prefs)), navigator, CoroutineScope(Dispatchers.Unconfined), SavedStateHandle(info.arguments))
            .onDoneClicked()
        // Done pops the back stack to the BottomNavigation route; the lookup picks the
        // popBackStack call out of the two recorded navigations.
        assertEquals(GoBackEvent(Destination.BottomNavigation().route, false), navigations.single { it.first == "popBackStack" }.second)
    }

    @Test
    fun aSecondDeleteWhileTheFirstRunsSendsNoSecondRequest() {
        // The repository answers {}, but the deletion goes through slow, so the API is never
        // reached.
        val accounts = repository(userApi("{}"))
        var deletions = 0
        // The first request is still under way when Delete is tapped again.
        val slow = object : AccountRepository by accounts {
            override suspend fun deleteAccount(immediately: Boolean): Result<Unit> {
                deletions++
                awaitCancellation()
            }
        }
        val viewModel = confirmScreen(false, accounts, slow)

        // Two clicks in a row: the second arrives while the first deletion is still suspended.
        viewModel.onDeleteClicked()
        viewModel.onDeleteClicked()
        // Runs anything queued on the main looper before the count is checked.
        shadowOf(Looper.getMainLooper()).idle()

        // The view model ignores Delete while a deletion is running.
        assertEquals(1, deletions)
    }

    @Test
    fun deletingAtOnceAfterThePasswordLogsOutAndOpensTheSignIn() {
        // The log-out's Crashlytics key and Firebase token deletion need the default app, as the app's start makes it.
        FirebaseApp.initializeApp(context)
        // The key name is set to the same text that is typed below, and with that text the
        // password check passes.
        secrets.userKeyName = "correct horse"
        val accounts = repository(userApi("{}"))
        val start = StartDeleteAccountViewModel(navigator, SavedStateHandle(), secrets, profiles, logOut(accounts), analytics)
        start.onInputChanged("correct horse")
        start.onContinueButtonClicked()
        // The password check must pass before the immediate deletion is attempted.
        assertTrue(start.passwordVerified.value)

        // Delete is pressed on a confirm screen built with the immediate flag set to true.
        confirmScreen(true, accounts).onDeleteClicked()
        waitFor { navigations.isNotEmpty() }

        // The immediate deletion is sent first, with immediate_delete true and the state still
        // pending_deletion. The log-out follows, with the string Android as its first argument and
        // a body that serialises to an empty JSON string.
        assertEquals(
            listOf(
                Triple("deleteAccountImmediately", 100, JsonParser.parseString("""{"immediate_delete": true, "state": "pending_deletion"}""")),
                Triple("logout", "Android", JsonParser.parseString("\"\"")),
            ),
            requests,
        )
        // The log-out cleared the key name that was set before the password check.
        assertNull(secrets.userKeyName)
        // The sign-in is opened with navOptions that pop up to main_nav_graph inclusively, so the
        // whole main graph is removed from the back stack.
        val signIn = (navigations.single().second as Destination.Authentication).navOptions!!
        assertEquals("main_nav_graph" to true, signIn.popUpToRoute to signIn.isPopUpToInclusive())
    }

    @Test
    fun restoringSendsTheActiveStateClearsTheStoredDateAndClosesTheSheet() {
        // The stored profile starts out with a deletion date, so the test can see the restore
        // clear it.
        stored = UserProfile.sample.copy(deletionDate = ZonedDateTime.parse("2027-01-13T10:00:00Z"))
        val viewModel = RestoreAccountViewModel(navigator, repository(userApi("""{"id": 100}""")), analytics)

        viewModel.onRestoreClicked()
        // Restoring makes two navigation calls, so the test waits until both have been recorded.
        waitFor { navigations.size == 2 }

        // The restore body carries only the active state.
        assertEquals(listOf(Triple("restoreAccount", 100, JsonParser.parseString("""{"state": "active"}"""))), requests)
        // The answer {"id": 100} has no deletion date, and the stored profile ends up without one.
        assertNull(stored.deletionDate)
        // The result is set before navigating back, so the previous screen receives it.
        assertEquals(
            listOf("setResult" to NavigationResult(RESTORE_ACCOUNT_SUCCESS_RESULT_KEY, Unit), "navigateBack" to null),
            navigations,
        )
    }

    @Test
    fun aServerErrorOnChangingThePasswordIsAFailedResult() {
        // Every API call throws an HTTP 500 with an empty body. changePassword still returns a
        // failed Result, since runBlocking would rethrow the exception if it escaped.
        val api = fake<UserAPI> { _, _ -> throw HttpException(Response.error<Unit>(500, "".toResponseBody())) }
        assertTrue(runBlocking { repository(api).changePassword("old", "new") }.isFailure)
    }
}
