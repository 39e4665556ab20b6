/*
 * Runs contact sync end to end under Robolectric. The settings' permission section and permission
 * requester are composed around a real SettingsViewModel, wired to the real sync use case, sync
 * manager and migration, with fakes only for repositories, navigation and storage. A fake activity
 * result registry grants every requested permission. The device's contacts are the Robolectric
 * content resolver, whose recorded operations and delete statements the tests read. The first test
 * clicks the sync row and polls until the write lands; the second calls deleteContact directly
 * against a prepared cursor.
 */
package app.android.cloaked.features.contacts.syncing

import android.Manifest
import android.app.Application
import android.content.ContentProviderResult
import android.content.Context
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds
import androidx.activity.compose.LocalActivityResultRegistryOwner
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.app.ActivityOptionsCompat
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.android.cloaked.R
import app.android.cloaked.analytics.manager.DefaultAnalyticsManager
import app.android.cloaked.database.RealmExecutor
import app.android.cloaked.database.datastore.RealmCloakDataStore
import app.android.cloaked.datasource.database.preferences.DefaultAppStatePreferences
import app.android.cloaked.datasource.database.preferences.DefaultContactsSettingsPreferences
import app.android.cloaked.domain.entities.ContactStatus
import app.android.cloaked.domain.entities.PhoneContact
import app.android.cloaked.domain.entities.PhoneContactId
import app.android.cloaked.features.settings.ContactSyncPermissionRequester
import app.android.cloaked.features.settings.PermissionsSectionContent
import app.android.cloaked.features.settings.SettingsViewModel
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.posthog.PostHogManager
import app.android.cloaked.posthog.experiments.ProductExperimentProvider
import app.android.cloaked.repository.contacts.ContactRepository
import app.android.cloaked.repository.profile.UserProfileRepository
import app.android.cloaked.testing.cloakStoreMappers
import app.android.cloaked.testing.fake
import app.android.cloaked.biometrics.DefaultBiometricsTypeProvider
import app.android.cloaked.utils.coroutines.DefaultCoroutineDispatcherProvider
import app.android.cloaked.utils.featureflags.CheckFeatureFlagUseCase
import app.android.cloaked.utils.ui.compose.LocalBackStackEntry
import contacts.ContactsInteractor
import io.realm.kotlin.Realm
import io.realm.kotlin.query.RealmQuery
import java.time.LocalDateTime
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboCursor

/**
 * Contact sync turned on from the settings' Sync contacts row: once the contacts permissions are
 * granted, sync is stored as on and the identities' named contacts are written to the device's
 * contacts (DefaultContactSyncManager through the contacts library's device access).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContactSyncFromSettingsTest {

    @get:Rule
    val compose = createComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The three permissions the sync asks for, in the order the request is expected to list them.
     * The fake dialog grants exactly these.
     */
    private val permissions = arrayOf(Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS, Manifest.permission.GET_ACCOUNTS)
    /**
     * Exceptions caught by the application scope's handler. The first test waits on this list as
     * well as on written rows, and expects it to stay empty.
     */
    private val failures = mutableListOf<Throwable>()
    /**
     * The input of every permission request launched, one entry per launch.
     */
    private val launches = mutableListOf<Any?>()

    /**
     * A named, approved contact whose first number is the one expected on the device contact in
     * both tests.
     */
    private val ann = PhoneContact(
        PhoneContactId(7), "Ann", "Lee", ContactStatus.APPROVED, 3L, "+12025550111", "+15559998888", "", null, "", LocalDateTime.now(),
    )

    // The system's permission dialog: the user allows every permission asked for.
    private val registryOwner = object : ActivityResultRegistryOwner {
        override val activityResultRegistry = object : ActivityResultRegistry() {
            // Records the request, grants the permissions on the shadow application, then delivers
            // a result mapping each requested permission to true, so the requester sees all of
            // them allowed. The cast assumes the contract takes an array of permission names.
            override fun <I, O> onLaunch(requestCode: Int, contract: ActivityResultContract<I, O>, input: I, options: ActivityOptionsCompat?) {
                launches += input
                shadowOf(app).grantPermissions(*permissions)
                @Suppress("UNCHECKED_CAST")
                dispatchResult(requestCode, (input as Array<String>).associateWith { true } as O)
            }
        }
    }

    private fun settingsViewModel(contactsPreferences: DefaultContactsSettingsPreferences): SettingsViewModel {
        val prefs = app.getSharedPreferences("settings", Context.MODE_PRIVATE)
        // Both contact listing calls return Ann plus a copy with id 8 and blank first and last
        // names. Any other call throws.
        val contactRepository = fake<ContactRepository> { name, _ ->
            when (name) {
                "getPhoneContacts", "fetchApprovedPhoneContacts" -> listOf(ann, ann.copy(id = PhoneContactId(8), firstName = "", lastName = ""))
                else -> error("unexpected call $name")
            }
        }
        // One interactor is shared by the sync manager and the migration.
        val interactor = ContactsInteractor(app)
        val dispatchers = DefaultCoroutineDispatcherProvider()
        // The application scope: a failure is kept for the test rather than thrown on a pool thread.
        val appScope = CoroutineScope(Dispatchers.Unconfined + CoroutineExceptionHandler { _, e -> failures += e })
        // query() returns a query fake that answers every call with an empty flow, so observations
        // through RealmCloakDataStore emit nothing.
        val realm = fake<Realm> { name, _ ->
            if (name == "query") fake<RealmQuery<*>> { _, _ -> emptyFlow<Any>() } else error("unexpected call $name")
        }
        // contactsPreferences is passed in two positions and to the sync manager and migration.
        // Every part therefore reads and writes the same stored sync setting that the test asserts
        // on.
        return SettingsViewModel(
            DefaultAppStatePreferences(prefs),
            fake<Navigator> { name, _ -> if (name == "observeResult") emptyFlow<Any>() else Unit },
            contactsPreferences,
            SyncAllContactsUseCase(
                contactRepository,
                DefaultContactSyncManager(app, contactsPreferences, interactor, dispatchers),
                ContactSyncMigration(contactsPreferences, app, interactor, dispatchers, contactRepository),
                appScope,
            ),
            contactsPreferences,
            fake<UserProfileRepository> { _, _ -> MutableSharedFlow<Any>() },
            DefaultAnalyticsManager(emptySet()),
            CheckFeatureFlagUseCase(
                fake<UserProfileRepository> { _, _ -> null },
                fake<ProductExperimentProvider> { name, _ -> error("unexpected call $name") },
                fake<PostHogManager> { name, _ -> error("unexpected call $name") },
            ),
            RealmCloakDataStore(cloakStoreMappers(), RealmExecutor(Dispatchers.Unconfined, realm)),
            DefaultBiometricsTypeProvider(app),
        )
    }

    @Test
    fun `turning sync on in settings asks for the contacts permissions, stores sync as on and writes the named contacts to the device`() {
        // A real preferences object, read back below to check that sync was stored as on.
        val contactsPreferences = DefaultContactsSettingsPreferences(app.getSharedPreferences("contacts", Context.MODE_PRIVATE))
        val viewModel = settingsViewModel(contactsPreferences)
        compose.setContent {
            // Permission launches from the composables go to the granting registry above.
            CompositionLocalProvider(LocalActivityResultRegistryOwner provides registryOwner) {
                NavHost(rememberNavController(), startDestination = "settings") {
                    composable("settings") { entry ->
                        CompositionLocalProvider(LocalBackStackEntry provides entry) {
                            // Collecting the view model's state recomposes the section when sync
                            // is turned on.
                            val state by viewModel.settingsState.collectAsState()
                            PermissionsSectionContent(state.isContactSyncingEnabled, state.isAutofillEnabled, viewModel)
                            ContactSyncPermissionRequester(viewModel, viewModel)
                        }
                    }
                }
            }
        }

        // Tapping the Sync contacts row starts the permission request and, once it is granted, the
        // sync.
        compose.onNodeWithText(app.getString(R.string.settings_label_sync_contacts)).performClick()
        compose.waitForIdle()
        // waitForIdle does not cover the sync's write. So the loop polls every 10 ms for up to 5
        // s, until the resolver has recorded an operation or the scope has caught a failure; the
        // assertions below then report which.
        val end = System.currentTimeMillis() + 5_000
        while (shadowOf(app.contentResolver).getContentProviderOperations(ContactsContract.AUTHORITY).isEmpty() &&
            failures.isEmpty() && System.currentTimeMillis() < end
        ) {
            Thread.sleep(10)
        }

        // Checked first, so a caught exception is reported rather than a missing row.
        assertEquals(emptyList<Throwable>(), failures)
        // Exactly one launch, asking for all three permissions in order.
        assertEquals(listOf(permissions.toList()), launches.map { (it as Array<*>).toList() })
        assertTrue(contactsPreferences.isSyncEnabled)
        // One device contact, Ann's (the nameless contact is left out), with her cloaked number.
        val operations = shadowOf(app.contentResolver).getContentProviderOperations(ContactsContract.AUTHORITY)
        // A result of 0 for every operation, and the array's size as the operation index, let
        // every back reference resolve. This covers, for example, a data row pointing at a raw
        // contact inserted earlier in the batch, so each operation's values can be read.
        val anyRow = Array(operations.size) { ContentProviderResult(0) }
        // Only phone data rows are compared, and a single one carrying Ann's first number is
        // expected, not her second.
        assertEquals(
            listOf("+12025550111"),
            operations.map { it.resolveValueBackReferences(anyRow, anyRow.size)!! }
                .filter { it.getAsString(ContactsContract.Data.MIMETYPE) == CommonDataKinds.Phone.CONTENT_ITEM_TYPE }
                .map { it.getAsString(CommonDataKinds.Phone.NUMBER) },
        )
    }

    @Test
    fun `deleting a contact deletes the device contact this app wrote, not the user's own with that number`() = runBlocking {
        // Permissions are granted directly, as this test shows no dialog.
        shadowOf(app).grantPermissions(*permissions)
        val contactsPreferences = DefaultContactsSettingsPreferences(app.getSharedPreferences("contacts", Context.MODE_PRIVATE))
        // Sync is stored as on, matching the state the first test's flow ends in.
        contactsPreferences.setSyncEnabled(true)
        // Device contact 1 is the user's own; contact 2 has the note this app writes.
        shadowOf(app.contentResolver).setCursor(ContactsContract.Data.CONTENT_URI, RoboCursor().apply {
            setColumnNames(listOf("contact_id", "raw_contact_id", "mimetype", "data1"))
            setResults(arrayOf(
                arrayOf(1L, 1L, CommonDataKinds.Phone.CONTENT_ITEM_TYPE, "+12025550111"),
                arrayOf(2L, 2L, CommonDataKinds.Phone.CONTENT_ITEM_TYPE, "+12025550111"),
                arrayOf(2L, 2L, CommonDataKinds.Note.CONTENT_ITEM_TYPE, app.getString(R.string.app_identification_name)),
            ))
        })

        // Both device contacts have Ann's first number; only the note on contact 2 tells them
        // apart.
        DefaultContactSyncManager(app, contactsPreferences, ContactsInteractor(app), DefaultCoroutineDispatcherProvider()).deleteContact(ann)

        // A single delete whose only argument is 2, the raw contact with the note. The user's
        // contact 1 with the same number is left alone.
        assertEquals(listOf(listOf("2")), shadowOf(app.contentResolver).deleteStatements.map { it.selectionArgs.toList() })
    }
}
