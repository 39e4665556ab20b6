/*
 * Runs RealmCloakDataStore against an in-memory Realm holding the identity model and its related
 * models. The first test checks inserts, renames, the mute flag, reads and deletes. The second
 * builds DefaultIdentitiesRepository on the same Realm and checks that its cloak stream includes
 * muted identities. Collaborators the repository should not touch are fakes that throw when
 * called. Each test opens its own Realm in a temporary folder and is skipped when Realm's native
 * library cannot load.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.common.DefaultDateTimeProvider
import app.android.cloaked.database.RealmExecutor
import app.android.cloaked.database.RealmExecutorTest
import app.android.cloaked.database.model.RmAddress
import app.android.cloaked.database.model.RmCloakedCard
import app.android.cloaked.database.model.RmCloakedEmail
import app.android.cloaked.database.model.RmCloakedPhone
import app.android.cloaked.database.model.RmIdentity
import app.android.cloaked.database.model.RmIdentityAutofill
import app.android.cloaked.database.model.RmIdentityCustomField
import app.android.cloaked.database.model.RmIdentityShareData
import app.android.cloaked.database.model.RmIdentityShareItem
import app.android.cloaked.database.model.RmMonetaryValue
import app.android.cloaked.database.model.RmStorePassword
import app.android.cloaked.database.model.RmTotpSecret
import app.android.cloaked.database.model.RmUserProfile
import app.android.cloaked.datasource.network.models.PopulatedIdentityDTO
import app.android.cloaked.di.modules.EncryptorProvider
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.domain.entities.CloakThumbnail
import app.android.cloaked.mapper.BaseMapper
import app.android.cloaked.mapper.Mapper
import app.android.cloaked.mapper.MapperProvider
import app.android.cloaked.repository.identity.DefaultIdentitiesRepository
import app.android.cloaked.testing.cloakStoreMappers
import app.android.cloaked.testing.fake
import app.android.cloaked.usecases.DefaultGetUserLimitationsUseCase
import app.android.cloaked.utils.validator.DefaultUrlValidator
import io.realm.kotlin.Realm
import io.realm.kotlin.RealmConfiguration
import java.time.LocalDateTime
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assume
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class RealmCloakDataStoreTest {
    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var realm: Realm
    private lateinit var store: RealmCloakDataStore

    @Before
    fun openRealm() {
        Assume.assumeTrue("Realm's native library loads only on x86-64 Linux", RealmExecutorTest.realmLoads(folder))
        // RmIdentity is opened together with the related models listed here.
        realm = Realm.open(
            RealmConfiguration.Builder(
                setOf(
                    RmIdentity::class, RmCloakedPhone::class, RmCloakedEmail::class, RmCloakedCard::class,
                    RmMonetaryValue::class, RmStorePassword::class, RmIdentityAutofill::class, RmIdentityShareData::class,
                    RmIdentityShareItem::class, RmIdentityCustomField::class, RmAddress::class, RmTotpSecret::class,
                )
            )
                .directory(folder.newFolder().absolutePath)
                .inMemory()
                .build()
        )
        // The store gets the test mappers and an executor over this Realm.
        store = RealmCloakDataStore(cloakStoreMappers(), RealmExecutor(Dispatchers.IO, realm))
    }

    @After
    fun closeRealm() {
        // Setup may have stopped at the assumption before realm was set.
        if (::realm.isInitialized) realm.close()
    }

    /**
     * Only id and name vary; the rest are fixed, with no phone, e-mail, password, contacts or
     * share.
     */
    private fun cloak(id: Long, name: String) = Cloak(
        id = id,
        name = name,
        thumbnail = CloakThumbnail(emoji = "🙂"),
        updatedAt = LocalDateTime.of(2024, 3, 1, 8, 0),
        createdAt = LocalDateTime.of(2024, 3, 1, 8, 0),
        primaryColor = "#000000",
        secondaryColor = "#ffffff",
        brandColor = "crest_blue",
        phoneNumber = null,
        email = null,
        password = null,
        websiteUrl = null,
        emailContacts = emptyList(),
        phoneContacts = emptyList(),
        share = null,
    )

    @Test
    fun `saved cloaks read back, take flag updates and leave on delete`() = runBlocking {
        store.insertCloaks(listOf(cloak(1, "Shop"), cloak(2, "Bank")))
        store.updateCloak(cloak(1, "Shop renamed"))
        // Only cloak 2 is muted, so it alone must appear in the muted list, while the full list
        // keeps both.
        store.setCloakMuted(2, true)

        assertEquals("Shop renamed", store.getCloakById(1)?.name)
        assertEquals(listOf(2L), store.getMutedCloaks().first().map { it.id })
        assertEquals(2, store.getAllCloaks().first().size)

        // After cloak 1 is deleted, lookups by its id give null and only cloak 2 remains.
        store.deleteCloaks(listOf(1))

        assertNull(store.getCloakById(1))
        assertEquals(listOf(2L), store.getAllCloaks().first().map { it.id })
    }

    @Test
    fun `the inbox and calls log see every identity, muted or not`() = runBlocking {
        store.insertCloaks(listOf(cloak(1, "Shop"), cloak(2, "Bank")))
        store.setCloakMuted(2, true)
        // A second executor over the same Realm serves the repository's other stores.
        val executor = RealmExecutor(Dispatchers.IO, realm)
        // The DTO and profile mappers are fakes whose every call throws, so the test fails if the
        // repository reaches them.
        val mappers = MapperProvider(
            listOf(PopulatedIdentityDTO::class.java, RmUserProfile::class.java)
                .associateWith { Provider<BaseMapper> { fake<Mapper<Any, Any>> { name, _ -> error(name) } } },
        )
        val profiles = RealmUserProfileDataStore(mappers, executor)
        // Unneeded collaborators are fakes that throw when called. Unconfined runs launched work
        // at once on the calling thread. The encryptor's scope has a cancelled Job, so any
        // coroutine launched in it is cancelled at once.
        val repository = DefaultIdentitiesRepository(
            fake { name, _ -> error(name) }, store, RealmUnreadCountsDataStore(executor), mappers,
            CoroutineScope(Dispatchers.Unconfined), fake { name, _ -> error(name) }, RealmPaginationCursorDataStore(executor),
            DefaultDateTimeProvider(), DefaultGetUserLimitationsUseCase(fake { name, _ -> error(name) }, profiles), DefaultUrlValidator(),
            EncryptorProvider(profiles, fake { name, _ -> error(name) }, CoroutineScope(Job().apply { cancel() })),
        )

        // Sorted so that order plays no part; both the unmuted cloak 1 and the muted cloak 2 must
        // be present.
        assertEquals(listOf(1L, 2L), repository.observeCloaks().first().map { it.id }.sorted())
    }
}
