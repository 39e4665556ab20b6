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
import app.android.cloaked.datasource.database.preferences.DefaultUserSecretsPreferences
import app.android.cloaked.mapper.BaseMapper
import app.android.cloaked.mapper.Mapper
import app.android.cloaked.mapper.MapperProvider
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.NavigationResult
import app.android.cloaked.navigation.Navigator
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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Deleting the account and restoring it, from their view models through the account repository:
 * its UserAPI is answered here, its profile store sits over a Realm holding one stored profile.
 * A scheduled deletion (once every checklist entry is ticked) sends the pending-deletion state,
 * keeps the server's deletion date on the stored profile and opens the info page; restoring sends
 * the active state, clears the stored date and closes the sheet with its result.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountDeletionTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val gson = NetworkModule().createGson()

    /** The profile the store holds, as its mapper reads it and is given it to write. */
    private var stored = UserProfile.sample

    @Suppress("UNCHECKED_CAST")
    private val realm = fake<Realm> { name, args ->
        when (name) {
            "query" -> answering<RealmQuery<*>>("first" to answering<RealmSingleQuery<*>>("find" to RmUserProfile()))
            "write" -> (args[0] as MutableRealm.() -> Any?)(fake { _, _ -> null })
            else -> error(name)
        }
    }
    private val profileMapper = fake<Mapper<Any, Any>> { name, args ->
        when (name) {
            "toEntity" -> stored
            "toDto" -> RmUserProfile().also { stored = args[0] as UserProfile }
            else -> error(name)
        }
    }

    /** Each UserAPI call by name, with the user id and the request body as JSON. */
    private val requests = mutableListOf<Triple<String, Any?, Any?>>()

    private fun userApi(response: String) = fake<UserAPI> { name, args ->
        requests += Triple(name, args[0], JsonParser.parseString(gson.toJson(args[1])))
        gson.fromJson(response, UserProfileDTO::class.java)
    }

    private fun repository(api: UserAPI): DefaultAccountRepository {
        val executor = RealmExecutor(Dispatchers.Unconfined, realm)
        val mappers = MapperProvider(
            mapOf<Class<out Any>, Provider<BaseMapper>>(
                RmUserProfile::class.java to Provider { profileMapper },
                RmUserDeviceInfo::class.java to Provider { fake<Mapper<Any, Any>> { name, _ -> error(name) } },
            ),
        )
        val profiles = RealmUserProfileDataStore(mappers, executor)
        return DefaultAccountRepository(
            api,
            UserDeviceInfoRepository(
                fake { name, _ -> error(name) },
                RealmUserDeviceInfoDataStore(mappers, executor),
                DefaultFirebaseTokenManager(),
                profiles,
                CoroutineScope(Dispatchers.Unconfined),
            ),
            profiles,
            MandoChangePasswordDataGenerator(fake { name, _ -> error(name) }),
            DefaultUserSecretsPreferences(context),
        )
    }

    private val navigations = mutableListOf<Pair<String, Any?>>()
    private val navigator = fake<Navigator> { name, args -> navigations += name to args.firstOrNull(); null }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The log-out a scheduled deletion never reaches, left without its parts. */
    private fun unreachedLogOut(): DefaultLogOutUseCase {
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        return unsafe.javaClass.getMethod("allocateInstance", Class::class.java)
            .invoke(unsafe, DefaultLogOutUseCase::class.java) as DefaultLogOutUseCase
    }

    @Test
    fun aScheduledDeletionKeepsTheServersDateAndOpensTheInfoPage() {
        val viewModel = ConfirmDeleteAccountViewModel(
            navigator,
            SavedStateHandle(Destination.DeleteAccount(deleteImmediately = false).arguments),
            repository(userApi("""{"id": 100, "deletion_date": "2027-01-13T10:00:00Z"}""")),
            unreachedLogOut(),
            DefaultAnalyticsManager(emptySet()),
        )

        // Until every entry is ticked, Delete does nothing.
        viewModel.onCheckChanged(0, true)
        viewModel.onDeleteClicked()
        idle()
        assertTrue(requests.isEmpty())

        viewModel.uiState.value.checklist.indices.forEach { viewModel.onCheckChanged(it, true) }
        viewModel.onDeleteClicked()
        idle()

        assertEquals(
            listOf(Triple("scheduleAccountDeletion", 100, JsonParser.parseString("""{"immediate_delete": false, "state": "pending_deletion"}"""))),
            requests,
        )
        assertEquals(ZonedDateTime.parse("2027-01-13T10:00:00Z"), stored.deletionDate)
        assertTrue(navigations.single().second is Destination.DeleteAccountInfo)
    }

    @Test
    fun restoringSendsTheActiveStateClearsTheStoredDateAndClosesTheSheet() {
        stored = UserProfile.sample.copy(deletionDate = ZonedDateTime.parse("2027-01-13T10:00:00Z"))
        val viewModel = RestoreAccountViewModel(navigator, repository(userApi("""{"id": 100}""")), DefaultAnalyticsManager(emptySet()))

        viewModel.onRestoreClicked()
        idle()

        assertEquals(listOf(Triple("restoreAccount", 100, JsonParser.parseString("""{"state": "active"}"""))), requests)
        assertNull(stored.deletionDate)
        assertEquals(
            listOf("setResult" to NavigationResult(RESTORE_ACCOUNT_SUCCESS_RESULT_KEY, Unit), "navigateBack" to null),
            navigations,
        )
    }
}
