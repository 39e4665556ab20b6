package app.android.cloaked.repository.identity.share

import android.app.Application
import app.android.cloaked.database.RealmExecutor
import app.android.cloaked.database.datastore.RealmCloakDataStore
import app.android.cloaked.datasource.network.api.ShareAPI
import app.android.cloaked.datasource.network.models.IdentityShareNewExpiryAtPatchRequest
import app.android.cloaked.datasource.network.models.IdentitySharingPatchType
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
import app.android.cloaked.testing.cloakStoreMappers
import app.android.cloaked.testing.encryptorProvider
import app.android.cloaked.testing.fake
import com.google.gson.Gson
import com.google.gson.JsonParser
import io.realm.kotlin.Realm
import java.time.Duration
import java.time.ZonedDateTime
import kotlinx.coroutines.Dispatchers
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
 * over an account key pair.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DefaultIdentityShareRepositoryTest {
    private val server = MockWebServer().apply { start() }

    private val accountKeys = Mando_mobile.generateAsymmetricKeys().split('|')
        .let { (public, private) -> EncryptionKeys(Mando_mobile.generateUserSalt(), private, public) }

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
        server.enqueue(MockResponse().setResponseCode(400))

        val result = repository.updateSharing(7L, hasFullPermission = true, arrayListOf())

        assertTrue(result.isFailure)
        val request = server.takeRequest()
        assertEquals("/api/v1/cloaked/identity/7/share/", request.path)
        val body = JsonParser.parseString(request.body.readUtf8()).asJsonObject
        assertTrue(body["has_full_permissions"].asBoolean)
        assertFalse(body["onetimeview"].asBoolean)
        val expiresAt = ZonedDateTime.parse(body["expires_at"].asString)
        assertTrue(Duration.between(ZonedDateTime.now().plusDays(1), expiresAt).abs() < Duration.ofMinutes(1))
    }

    @Test
    fun `extending a share patches its expiry only, and stopping one is not a patch`() = runBlocking {
        val now = ZonedDateTime.now()
        val data = IdentitySharedData(7L, emptyList(), ShareEncryptionKeys("private", "public", "salt", "password"), true, false, "", now, now, now.plusDays(3))

        assertEquals(
            IdentityShareNewExpiryAtPatchRequest(true, now.plusDays(3)),
            repository.buildPatchRequest(IdentitySharingPatchType.EXTEND_SHARING, data),
        )
        assertTrue(repository.patchSharedData(7L, IdentitySharingPatchType.STOP_SHARING, data).isFailure)
        assertEquals(0, server.requestCount)
    }

    @Test
    fun `sharing the other of two text fields instead is an items change to send`() {
        val now = ZonedDateTime.now()
        fun sharing(id: String) = IdentitySharedData(
            7L, listOf(IdentitySharedItem.IdentitySharedTextItem(ShareIdentifierId(id), "Note", false, ShareIdentifierType.Text, "x")),
            ShareEncryptionKeys("private", "public", "salt", "password"), true, false, "", now, now, now.plusDays(3),
        )

        assertEquals(IdentitySharingPatchType.PATCH_NEW_DATA, sharing("1").resolvePatchType(sharing("2"), isExpiresSelected = false))
    }
}
