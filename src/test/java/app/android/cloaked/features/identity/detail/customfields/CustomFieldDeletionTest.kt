/*
 * Runs two delete paths end to end: from a view model, through the app's custom field repository
 * and Realm-backed cloak store, down to a fake Realm and a fake identity API. The fake Realm only
 * allows write. It hands the block a mutable Realm that only allows query, and every query's
 * first().find() returns null, so each write records the type and id it looked up and then finds
 * nothing to change. The API fake records the identity id of each custom field update. Each test
 * asserts on both records: which identity the server was told to update, and what the local write
 * searched for.
 */
package app.android.cloaked.features.identity.detail.customfields

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.android.cloaked.analytics.manager.DefaultAnalyticsManager
import app.android.cloaked.database.RealmExecutor
import app.android.cloaked.database.datastore.GetStartedChecklistDataStore
import app.android.cloaked.database.datastore.RealmCloakDataStore
import app.android.cloaked.database.model.RmIdentity
import app.android.cloaked.database.model.RmIdentityCustomField
import app.android.cloaked.datasource.network.api.GetStartedChecklistAPI
import app.android.cloaked.datasource.network.api.IdentityAPI
import app.android.cloaked.datasource.network.models.PopulatedIdentityDTO
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.domain.entities.CustomFieldId
import app.android.cloaked.domain.entities.IdentityCustomField
import app.android.cloaked.domain.entities.TotpSecret
import app.android.cloaked.domain.entities.TotpSecretData
import app.android.cloaked.domain.entities.TotpSecretId
import app.android.cloaked.features.settings.checklist.usecase.CompleteChecklistTaskUseCase
import app.android.cloaked.features.totp.options.TotpOptionsViewModel
import app.android.cloaked.mapper.BaseMapper
import app.android.cloaked.mapper.Mapper
import app.android.cloaked.mapper.MapperProvider
import app.android.cloaked.navigation.AppNavigator
import app.android.cloaked.posthog.PostHogManager
import app.android.cloaked.posthog.experiments.ProductExperimentProvider
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.repository.identity.customfields.DefaultIdentityCustomFieldRepository
import app.android.cloaked.repository.profile.UserProfileRepository
import app.android.cloaked.testing.cloakStoreMappers
import app.android.cloaked.testing.encryptorProvider
import app.android.cloaked.testing.fake
import app.android.cloaked.utils.DefaultUUIDGenerator
import app.android.cloaked.utils.featureflags.CheckFeatureFlagUseCase
import com.google.gson.Gson
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.Realm
import io.realm.kotlin.query.RealmQuery
import io.realm.kotlin.query.RealmSingleQuery
import java.time.LocalDateTime
import javax.inject.Provider
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Deleting a custom field removes that field from the stored identity, and deleting the TOTP
 * secret clears the identity's TOTP slot: each through the real custom field repository and cloak
 * store, over a Realm that records what each write looks up (and finds nothing).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CustomFieldDeletionTest {

    /** The object types the writes looked up, with the first query argument (the id looked for). */
    private val lookups = mutableListOf<Pair<KClass<*>, Any?>>()

    /**
     * Any call other than query fails with its name. args[0] is the queried class and args[2] the
     * query's argument array; its first element, or null when that array is empty, is the id
     * recorded.
     */
    private val mutableRealm = fake<MutableRealm> { name, args ->
        if (name != "query") error(name)
        lookups += args[0] as KClass<*> to (args[2] as Array<*>).firstOrNull()
        // The returned query allows only first(), whose single query allows only find(), which
        // returns null, so no stored object is ever found.
        fake<RealmQuery<*>> { first, _ ->
            if (first == "first") fake<RealmSingleQuery<*>> { find, _ -> if (find == "find") null else error(find) } else error(first)
        }
    }

    /**
     * write runs its block at once with the recording mutable Realm and returns the block's
     * result; any other Realm call fails.
     */
    @Suppress("UNCHECKED_CAST")
    private val realm = fake<Realm> { name, args ->
        if (name == "write") (args[0] as (MutableRealm) -> Any?).invoke(mutableRealm) else error(name)
    }

    /**
     * Holds the identity ids sent with updateIdentityCustomField. JUnit 4 builds a new test class
     * instance per test, so this list and lookups start empty in each test.
     */
    private val patchedIdentities = mutableListOf<Long>()

    /**
     * Collaborators outside the delete path are fakes that throw on any call, so a delete that
     * strayed into them would fail. These include the checklist use case's API and store and the
     * mapper registered for PopulatedIdentityDTO. The store's executor runs on
     * Dispatchers.Unconfined, so writes start on the calling thread.
     */
    private val repository = DefaultIdentityCustomFieldRepository(
        encryptorProvider(),
        DefaultUUIDGenerator(),
        fake<IdentityAPI> { name, args ->
            if (name == "updateIdentityCustomField") patchedIdentities += args[0] as Long else error(name)
        },
        RealmCloakDataStore(cloakStoreMappers(), RealmExecutor(Dispatchers.Unconfined, realm)),
        Gson(),
        CompleteChecklistTaskUseCase(fake<GetStartedChecklistAPI> { name, _ -> error(name) }, fake<GetStartedChecklistDataStore> { name, _ -> error(name) }),
        CoroutineScope(Dispatchers.Unconfined),
        MapperProvider(mapOf<Class<out Any>, Provider<BaseMapper>>(PopulatedIdentityDTO::class.java to Provider { fake<Mapper<Any, Any>> { name, _ -> error(name) } })),
    )

    private val totp = TotpSecretData(TotpSecretId("totp-field"), TotpSecret("JBFHX9CSUMMI2IFV"))
    private val note = IdentityCustomField.Text("locker 12", CustomFieldId("text-field"), false, "Locker")
    /**
     * Identity 5 holds both the TOTP secret and the one text field, so each test deletes something
     * the identity has.
     */
    private val cloak = Cloak(
        id = 5L, name = "Shop", thumbnail = Cloak.SAMPLE.thumbnail, updatedAt = LocalDateTime.now(), createdAt = LocalDateTime.now(),
        primaryColor = "", secondaryColor = "", brandColor = "", phoneNumber = null, email = null, password = null,
        websiteUrl = null, emailContacts = emptyList(), phoneContacts = emptyList(), totpSecret = totp, customFields = listOf(note), share = null,
    )

    /**
     * Drains the main looper's queue, so work the view models queued there completes before the
     * next step.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun deletingACustomFieldRemovesThatFieldFromTheStoredIdentity() {
        // The feature flag check reads a profile repository that answers null to every call; the
        // other two flag sources throw if touched.
        val viewModel = CloakDetailCustomFieldsViewModel(
            repository,
            AppNavigator(),
            CheckFeatureFlagUseCase(
                fake<UserProfileRepository> { _, _ -> null },
                fake<ProductExperimentProvider> { name, _ -> error(name) },
                fake<PostHogManager> { name, _ -> error(name) },
            ),
            flowOf(cloak),
            MutableStateFlow(false),
        )
        // Drains start-up work queued by the constructor before the delete.
        idle()

        viewModel.onDeleteCustomFieldClicked(note)
        idle()

        assertEquals(listOf(5L), patchedIdentities)
        // Only the first lookup is checked: it must be a custom field record looked up by the
        // deleted field's id, text-field.
        assertEquals(RmIdentityCustomField::class to "text-field", lookups.first())
    }

    @Test
    fun deletingTheTotpSecretClearsTheIdentitysTotpSlot() {
        // This view model gets the cloak from an identities repository that answers only
        // observeCloak. It shares the custom field repository with the other test.
        val viewModel = TotpOptionsViewModel(
            SavedStateHandle(mapOf("identity_id" to 5L)),
            DefaultAnalyticsManager(emptySet()),
            AppNavigator(),
            fake<IdentitiesRepository> { name, _ -> if (name == "observeCloak") flowOf(cloak) else error(name) },
            repository,
        )
        idle()

        viewModel.onDeleteClicked()
        idle()

        // One update for identity 5, as with the field delete.
        assertEquals(listOf(5L), patchedIdentities)
        // The only write looks up the identity to empty its TOTP slot; no custom field is looked for.
        assertEquals(listOf<Pair<KClass<*>, Any?>>(RmIdentity::class to 5L), lookups)
    }
}
