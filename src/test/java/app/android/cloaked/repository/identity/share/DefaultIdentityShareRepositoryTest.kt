/*
 * Runs DefaultIdentityShareRepository with real share encryption over key pairs from the native
 * key generator, against a Retrofit ShareAPI on a MockWebServer. The tests cover the body of a new
 * share request, which patch types become requests, how resolvePatchType classifies a change of
 * shared items, and a full sync. In the sync, IdentitySharingSyncManager sends a patch whose
 * encrypted item list the test decrypts with the share's own key pair. The Realm behind the cloak
 * store throws on any call, so no test reaches the database.
 */
package app.android.cloaked.repository.identity.share

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.android.cloaked.database.RealmExecutor
import app.android.cloaked.database.datastore.RealmCloakDataStore
import app.android.cloaked.datasource.network.api.ShareAPI
import app.android.cloaked.datasource.network.models.IdentityShareNewExpiryAtPatchRequest
import app.android.cloaked.datasource.network.models.IdentityShareNewPermissionPatchRequest
import app.android.cloaked.datasource.network.models.IdentitySharingPatchType
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.domain.entities.CloakThumbnail
import app.android.cloaked.domain.entities.CustomFieldId
import app.android.cloaked.domain.entities.IdentityCustomField
import app.android.cloaked.domain.entities.IdentitySharedData
import app.android.cloaked.domain.entities.IdentitySharedItem
import app.android.cloaked.domain.entities.ShareIdentifierId
import app.android.cloaked.domain.entities.ShareIdentifierType
import app.android.cloaked.domain.entities.ShareEncryptionKeys
import app.android.cloaked.encryption.v2.EncryptionKeys
import app.android.cloaked.encryption.v2.MandoEncryptor
import app.android.cloaked.encryption.v2.share.DefaultShareEncryption
import app.android.cloaked.features.identity.detail.identifiers.password.DefaultGeneratePasswordUseCase
import app.android.cloaked.features.identity.detail.sharing.common.resolvePatchType
import app.android.cloaked.features.identity.detail.sharing.sync.IdentitySharingSyncManager
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.testing.cloakStoreMappers
import app.android.cloaked.testing.encryptorProvider
import app.android.cloaked.testing.fake
import app.android.cloaked.utils.ui.DefaultResourceProvider
import com.google.gson.Gson
import com.google.gson.JsonParser
import io.realm.kotlin.Realm
import java.time.Duration
import java.time.LocalDateTime
import java.time.ZonedDateTime
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import mando_mobile.Mando_mobile
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The share repository against its real ShareAPI on a MockWebServer, with the real share encryption
 * over an account key pair; the identity's share sync patches through it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DefaultIdentityShareRepositoryTest {
    private val server = MockWebServer().apply { start() }

    /**
     * The generator returns the public and private parts in one string split by '|', destructured
     * in that order; EncryptionKeys takes a salt, then the private part, then the public part.
     */
    private val accountKeys = Mando_mobile.generateAsymmetricKeys().split('|')
        .let { (public, private) -> EncryptionKeys(Mando_mobile.generateUserSalt(), private, public) }

    /**
     * getEncryptor answers an encryptor over the account keys; any other call throws.
     */
    private val encryptor = encryptorProvider(
        fake { name, _ -> if (name == "getEncryptor") MandoEncryptor(accountKeys) else error(name) },
    )

    private val repository = DefaultIdentityShareRepository(
        DefaultShareEncryption(DefaultGeneratePasswordUseCase(), encryptor),
        Retrofit.Builder().baseUrl(server.url("/")).addConverterFactory(GsonConverterFactory.create()).build()
            .create(ShareAPI::class.java),
        Gson(),
        RealmCloakDataStore(cloakStoreMappers(), RealmExecutor(Dispatchers.Unconfined, fake<Realm> { name, _ -> error(name) })),
    )

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun `a new share asks for the caller's full-permission choice and expires a day later`() = runBlocking {
        // A 400 makes the call fail after the request is sent, which is all the test needs to read
        // the body.
        server.enqueue(MockResponse().setResponseCode(400))

        // No items are shared; only the request's settings are checked.
        val result = repository.updateSharing(7L, hasFullPermission = true, arrayListOf())

        assertTrue(result.isFailure)
        val request = server.takeRequest()
        assertEquals("/api/v1/cloaked/identity/7/share/", request.path)
        val body = JsonParser.parseString(request.body.readUtf8()).asJsonObject
        assertTrue(body["has_full_permissions"].asBoolean)
        assertFalse(body["onetimeview"].asBoolean)
        val expiresAt = ZonedDateTime.parse(body["expires_at"].asString)
        // Expiry must fall within a minute of one day from now, allowing for the time between
        // sending and checking.
        assertTrue(Duration.between(ZonedDateTime.now().plusDays(1), expiresAt).abs() < Duration.ofMinutes(1))
    }

    @Test
    fun `extending a share patches its expiry only, and stopping one is not a patch`() = runBlocking {
        val now = ZonedDateTime.now()
        // The share expires three days from now.
        val data = IdentitySharedData(7L, emptyList(), ShareEncryptionKeys("private", "public", "salt", "password"), true, false, "", now, now, now.plusDays(3))

        // The extend patch is built from the share's expiry alone.
        assertEquals(
            IdentityShareNewExpiryAtPatchRequest(true, now.plusDays(3)),
            repository.buildPatchRequest(IdentitySharingPatchType.EXTEND_SHARING, data),
        )
        // STOP_SHARING gives a failed Result without sending anything, as the zero request count
        // shows.
        assertTrue(repository.patchSharedData(7L, IdentitySharingPatchType.STOP_SHARING, data).isFailure)
        assertEquals(0, server.requestCount)
    }

    @Test
    fun `sharing the other of two text fields instead is an items change to send`() {
        val now = ZonedDateTime.now()
        // Each share holds one text item with the same label and value, differing only in its id.
        fun sharing(id: String) = IdentitySharedData(
            7L, listOf(IdentitySharedItem.IdentitySharedTextItem(ShareIdentifierId(id), "Note", false, ShareIdentifierType.Text, "x")),
            ShareEncryptionKeys("private", "public", "salt", "password"), true, false, "", now, now, now.plusDays(3),
        )

        // Swapping one item's id for another, with expiry not selected, counts as new data to
        // patch.
        assertEquals(IdentitySharingPatchType.PATCH_NEW_DATA, sharing("1").resolvePatchType(sharing("2"), isExpiresSelected = false))
    }

    @Test
    fun `syncing one edited field of two shared text fields sends each field once`() {
        // The share's own key pair, which the test later uses to decrypt the patch.
        val (public, private) = Mando_mobile.generateAsymmetricKeys().split('|')
        val now = ZonedDateTime.now()
        fun field(id: String, value: String) = IdentityCustomField.Text(value, CustomFieldId(id), false, "Note")
        fun shared(id: String, value: String) = IdentitySharedItem.IdentitySharedTextItem(ShareIdentifierId(id), "Note", false, ShareIdentifierType.Text, value)
        // The share holds field "1" as old and "2" as kept, while the cloak's current fields hold
        // "1" as new and "2" as kept, so exactly one field was edited.
        val share = IdentitySharedData(
            7L, listOf(shared("1", "old"), shared("2", "kept")), ShareEncryptionKeys(private, public, "salt", "password"), false, false, "", now, now, now.plusDays(3),
        )
        val cloak = Cloak(
            id = 7, name = "Shop", thumbnail = CloakThumbnail(), updatedAt = LocalDateTime.now(), createdAt = LocalDateTime.now(), primaryColor = "", secondaryColor = "",
            brandColor = "", phoneNumber = null, email = null, password = null, websiteUrl = null, emailContacts = emptyList(), phoneContacts = emptyList(),
            customFields = listOf(field("1", "new"), field("2", "kept")), share = share,
        )
        // A blocking queue, because the sync runs on Dispatchers.Default and the test thread waits
        // for it.
        val patches = LinkedBlockingQueue<Any?>()
        // The fake API keeps the second argument of each call, the patch body, then throws, so the
        // first patch attempt is captured and then fails.
        val shareRepository = DefaultIdentityShareRepository(
            DefaultShareEncryption(DefaultGeneratePasswordUseCase(), encryptor),
            fake<ShareAPI> { name, args -> patches.put(args[1]); error(name) },
            Gson(),
            RealmCloakDataStore(cloakStoreMappers(), RealmExecutor(Dispatchers.Unconfined, fake<Realm> { name, _ -> error(name) })),
        )

        // The identities repository emits the cloak once, and the sync starts on a Default scope.
        IdentitySharingSyncManager(fake<IdentitiesRepository> { _, _ -> flowOf(cloak) }, shareRepository, DefaultResourceProvider(ApplicationProvider.getApplicationContext()))
            .setupIdentitySync(7L, CoroutineScope(Dispatchers.Default))

        // Waits up to 10 seconds for the patch; a null from a timeout fails the cast.
        val patch = patches.poll(10, TimeUnit.SECONDS) as IdentityShareNewPermissionPatchRequest
        // The decrypted payload is a JSON array of the shared items.
        val items = JsonParser.parseString(Mando_mobile.decryptWithPrivateKeyPair(patch.encryptedData, public, private)).asJsonArray
        // Each item's "i" must list ids 1 and 2 exactly once, in that order.
        assertEquals(listOf("1", "2"), items.map { it.asJsonObject["i"].asString })
    }
}
