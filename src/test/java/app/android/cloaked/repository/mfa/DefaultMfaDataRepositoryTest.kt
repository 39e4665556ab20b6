/*
 * Integration tests of DefaultMfaDataRepository through Retrofit and Gson against a local
 * MockWebServer, with hand-written email and phone repositories. The email repository returns one
 * verified and one unverified address and the phone repository returns no list. Every other member
 * of both throws, so a test fails if the repository reaches it. Tests queue responses in request
 * order or install a dispatcher that answers by path, then check both the results and the requests
 * the server received.
 */
package app.android.cloaked.repository.mfa

import android.app.Application
import app.android.cloaked.common.DefaultDateTimeProvider
import app.android.cloaked.datasource.network.api.MfaAPI
import app.android.cloaked.datasource.network.models.AddPersonalEmailRequest
import app.android.cloaked.domain.entities.MfaEmailMethod
import app.android.cloaked.domain.entities.MfaMethodType
import app.android.cloaked.domain.entities.MfaTotpMethod
import app.android.cloaked.domain.entities.PersonalEmail
import app.android.cloaked.domain.entities.PersonalPhone
import app.android.cloaked.repository.base.SimpleCachingDataLoader
import app.android.cloaked.repository.profile.PersonalEmailRepository
import app.android.cloaked.repository.profile.PersonalPhoneRepository
import app.android.cloaked.testing.encryptorProvider
import java.time.LocalDateTime
import java.time.ZonedDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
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
 * The MFA repository against its real MfaAPI on a MockWebServer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DefaultMfaDataRepositoryTest {
    /**
     * Started in the initializer because the repository below needs server.url as Retrofit's base
     * URL when it is built.
     */
    private val server = MockWebServer().apply { start() }

    private fun email(id: Long, verified: Boolean) =
        PersonalEmail(id, "user$id@example.com", verified, false, LocalDateTime.now(), LocalDateTime.now())

    private val emails = object : PersonalEmailRepository {
        override suspend fun getPersonalEmails(): Result<List<PersonalEmail>?> = Result.success(listOf(email(1, true), email(2, false)))
        override fun createPersonalEmailLoader(scope: CoroutineScope): SimpleCachingDataLoader<List<PersonalEmail>> = error("not used")
        override fun personalEmailsFlow(): Flow<List<PersonalEmail>> = error("not used")
        override suspend fun hasPersonalEmails(): Boolean = error("not used")
        override suspend fun deleteEmail(id: Long): Result<Unit> = error("not used")
        override suspend fun addPersonalEmail(request: AddPersonalEmailRequest): Result<PersonalEmail?> = error("not used")
        override suspend fun setPrimaryEmail(id: Long, primary: Boolean): Result<PersonalEmail?> = error("not used")
    }

    private val phones = object : PersonalPhoneRepository {
        // The phone list is absent (a null success), not an empty list.
        override suspend fun getPersonalPhones(): Result<List<PersonalPhone>?> = Result.success(null)
        override fun createPersonalPhoneLoader(scope: CoroutineScope): SimpleCachingDataLoader<List<PersonalPhone>> = error("not used")
        override fun personalPhonesFlow(): Flow<List<PersonalPhone>> = error("not used")
        override suspend fun hasPersonalPhones(): Boolean = error("not used")
        override suspend fun deletePersonalPhone(id: Long): Result<Unit> = error("not used")
        override suspend fun setPrimaryPhone(id: Long, primary: Boolean): Result<PersonalPhone?> = error("not used")
    }

    /**
     * The real MfaAPI interface over a plain GsonConverterFactory; the date provider and encryptor
     * come from the default and shared test helpers.
     */
    private val repository = DefaultMfaDataRepository(
        Retrofit.Builder().baseUrl(server.url("/")).addConverterFactory(GsonConverterFactory.create()).build()
            .create(MfaAPI::class.java),
        emails,
        phones,
        DefaultDateTimeProvider(),
        encryptorProvider(),
    )

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun `syncing keeps the enabled methods whose personal email is verified`() = runBlocking {
        // Queued responses are served in order: first the paginated MFA list with no results, then
        // the enabled methods.
        server.enqueue(MockResponse().setBody("""{"count":0,"next":null,"previous":null,"results":[]}"""))
        server.enqueue(
            MockResponse().setBody(
                """{"enabled_methods":[
                  {"method_id":"a","method":"email","personal_email_id":1,"device_id":"d1"},
                  {"method_id":"b","method":"email","personal_email_id":2,"device_id":"d2"}]}""",
            ),
        )

        // syncMethods must succeed using only the two queued responses.
        assertTrue(repository.syncMethods().isSuccess)

        assertEquals("/api/v1/auth/mfa/", server.takeRequest().path)
        // takeRequest returns requests in arrival order, so these two lines also fix the order in
        // which syncMethods makes its calls.
        assertEquals("/api/v1/auth/mfa/enabled_methods/", server.takeRequest().path)
        // Only method a is kept: its personal_email_id of 1 is the verified address, while b's id
        // of 2 is unverified. single() fails if neither or both remain.
        val method = repository.observeMethods().value.single() as MfaEmailMethod
        assertEquals(1L, method.email.id)
        // The count follows the filtered list, so it is one and not two.
        assertEquals(1, repository.getMethodCount())
        assertFalse(repository.isMfaRequired())
    }

    @Test
    fun `a TOTP method cannot be removed by contact id and nothing is sent`() = runBlocking {
        // The TOTP type is refused before any HTTP call is made; a requestCount of 0 shows that
        // nothing reached the server.
        assertTrue(repository.updateMethodType(7L, MfaMethodType.TOTP).isFailure)
        assertEquals(0, server.requestCount)
    }

    @Test
    fun `a refused disable or method removal fails instead of passing as done`() = runBlocking {
        // Answering by path makes call order irrelevant: the two listing endpoints succeed with
        // empty bodies, and every other path gets a 403.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                "/api/v1/auth/mfa/" -> MockResponse().setBody("""{"count":0,"next":null,"previous":null,"results":[]}""")
                "/api/v1/auth/mfa/enabled_methods/" -> MockResponse().setBody("""{"enabled_methods":[]}""")
                else -> MockResponse().setResponseCode(403)
            }
        }

        // Both calls must meet a 403 and return a failed Result rather than a success.
        assertTrue(repository.fetchMethods().isFailure)
        assertTrue(repository.saveMfaMethod(MfaTotpMethod(true, "1", "device", MfaMethodType.TOTP)).isFailure)
    }

    @Test
    fun `a verification counts as recent for two minutes`() {
        // With no verification time set, MFA does not count as activated.
        assertFalse(repository.isMfaActivated())
        // 90 seconds ago falls inside the two-minute window, while three minutes ago falls outside
        // it.
        repository.setLastVerificationTime(ZonedDateTime.now().minusSeconds(90))
        assertTrue(repository.isMfaActivated())
        repository.setLastVerificationTime(ZonedDateTime.now().minusMinutes(3))
        assertFalse(repository.isMfaActivated())
    }
}
