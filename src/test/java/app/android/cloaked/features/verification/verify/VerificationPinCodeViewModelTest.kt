/*
 * Exercises the code-verification sheet's view model and the two personal-contact repositories it
 * works through. One test sends a code for an activity flow, drains the main looper and reads
 * completedFlowData. Two give each repository an API fake that throws an HTTP 400 with an empty
 * body and expect validateVerificationCode to return a failed Result rather than throw. The last
 * sets the cached security-email flow data and emailEntity directly and reads the flow data back.
 * Every collaborator not meant to be reached throws with the called method's name.
 */
package app.android.cloaked.features.verification.verify

import android.app.Application
import android.os.Looper
import app.android.cloaked.analytics.manager.DefaultAnalyticsManager
import app.android.cloaked.database.RealmExecutor
import app.android.cloaked.database.datastore.RealmPersonalEmailDataStore
import app.android.cloaked.database.datastore.RealmPersonalPhoneDataStore
import app.android.cloaked.database.model.RmPersonalEmail
import app.android.cloaked.database.model.RmPersonalPhone
import app.android.cloaked.datasource.network.models.ColorPairs
import app.android.cloaked.features.activity.init.InitActivityInformationalSheetData
import app.android.cloaked.domain.entities.PersonalEmail
import app.android.cloaked.features.verification.ActivityInitVerificationFlowData
import app.android.cloaked.features.verification.AddSecurityEmailRecoveryVerificationFlowData
import app.android.cloaked.features.verification.VerificationProcessFlowType
import app.android.cloaked.features.verification.VerificationType
import app.android.cloaked.mapper.BaseMapper
import app.android.cloaked.mapper.Mapper
import app.android.cloaked.mapper.MapperProvider
import app.android.cloaked.repository.profile.DefaultPersonalEmailRepository
import app.android.cloaked.repository.profile.DefaultPersonalPhoneRepository
import app.android.cloaked.testing.fake
import io.realm.kotlin.Realm
import java.time.LocalDateTime
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.HttpException
import retrofit2.Response

/**
 * The code sheet opened from the start-text/call sheets hands back, once the code is verified,
 * the activity's flow data at its summary step (which opens the external-app sheet).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VerificationPinCodeViewModelTest {

    @Test
    fun aVerifiedActivityFlowGoesOnToItsSummary() {
        // Both entity types' mappers are registered and both throw on use, so any mapping along
        // the send path fails the test.
        val mappers = MapperProvider(
            mapOf<Class<out Any>, Provider<BaseMapper>>(
                RmPersonalEmail::class.java to Provider { fake<Mapper<Any, Any>> { name, _ -> error(name) } },
                RmPersonalPhone::class.java to Provider { fake<Mapper<Any, Any>> { name, _ -> error(name) } },
            ),
        )
        // Dispatchers.Unconfined runs executor work at once on the calling thread, and the Realm
        // fake throws, so any database access fails immediately.
        val executor = RealmExecutor(Dispatchers.Unconfined, fake<Realm> { name, _ -> error(name) })
        val viewModel = VerificationPinCodeViewModel(
            DefaultPersonalEmailRepository(fake { name, _ -> error(name) }, RealmPersonalEmailDataStore(mappers, executor), mappers),
            DefaultPersonalPhoneRepository(fake { name, _ -> error(name) }, RealmPersonalPhoneDataStore(mappers, executor), mappers),
            DefaultAnalyticsManager(emptySet()),
        )
        // ColorPairs(-1, -1) and InitActivityInformationalSheetData.EMPTY only fill required
        // fields; the test looks at flow and at the other values being kept.
        val data = ActivityInitVerificationFlowData(
            cloakedContactData = "+15555550100",
            colorPairs = ColorPairs(-1, -1),
            initActivityData = InitActivityInformationalSheetData.EMPTY,
            flow = VerificationProcessFlowType.OTP,
            type = VerificationType.Text,
        )

        viewModel.sendCodeFor(data)
        // Robolectric's main looper is paused by default, so work posted to it by sendCodeFor runs
        // only when idle() drains the queue; asserting before that could miss the result.
        shadowOf(Looper.getMainLooper()).idle()

        // copy changes only flow, OTP to SUMMARY, so contact data, colours, activity data and type
        // must all come back unchanged.
        assertEquals(data.copy(flow = VerificationProcessFlowType.SUMMARY), viewModel.completedFlowData)
    }

    /** A refused code whose reply has an empty body, which reads as no verification verdict. */
    private fun refused() = HttpException(Response.error<Unit>(400, "".toResponseBody()))
    /**
     * Shared by the tests below; each test gets a fresh test-class instance, so these fakes are
     * rebuilt per test.
     */
    private val mappers = MapperProvider(
        mapOf<Class<out Any>, Provider<BaseMapper>>(
            RmPersonalEmail::class.java to Provider { fake<Mapper<Any, Any>> { name, _ -> error(name) } },
            RmPersonalPhone::class.java to Provider { fake<Mapper<Any, Any>> { name, _ -> error(name) } },
        ),
    )
    private val executor = RealmExecutor(Dispatchers.Unconfined, fake<Realm> { name, _ -> error(name) })

    @Test
    fun aRefusedPhoneCodeWithAnEmptyReplyIsAFailedResult() {
        // The API fake throws the refused-code exception for every method it is asked to run, so
        // the failed Result can only come from the repository catching it.
        val phones = DefaultPersonalPhoneRepository(fake { _, _ -> throw refused() }, RealmPersonalPhoneDataStore(mappers, executor), mappers)
        // The phone repository takes id, code, number and token in that order, while the email
        // repository below takes id, address, code and token.
        assertTrue(runBlocking { phones.validateVerificationCode(1, "123456", "+15555550100", "token") }.isFailure)
    }

    @Test
    fun aRefusedEmailCodeWithAnEmptyReplyIsAFailedResult() {
        val emails = DefaultPersonalEmailRepository(fake { _, _ -> throw refused() }, RealmPersonalEmailDataStore(mappers, executor), mappers)
        assertTrue(runBlocking { emails.validateVerificationCode(1, "ann@example.com", "123456", "token") }.isFailure)
    }

    @Test
    fun aVerifiedSecurityEmailIsHandedBackVerified() {
        val viewModel = VerificationPinCodeViewModel(
            DefaultPersonalEmailRepository(fake { name, _ -> error(name) }, RealmPersonalEmailDataStore(mappers, executor), mappers),
            DefaultPersonalPhoneRepository(fake { name, _ -> error(name) }, RealmPersonalPhoneDataStore(mappers, executor), mappers),
            DefaultAnalyticsManager(emptySet()),
        )
        // The email starts unverified; LocalDateTime.MIN only fills the two timestamp fields.
        val email = PersonalEmail(4L, "me@mail.example", false, false, LocalDateTime.MIN, LocalDateTime.MIN)
        // The cached flow data carries the unverified email, so a verified result can only come
        // from emailEntity.
        viewModel.cachedAddSecurityEmailRecoveryVerificationFlowData =
            AddSecurityEmailRecoveryVerificationFlowData(VerificationProcessFlowType.OTP, email)
        // What a verified code leaves in emailEntity.
        viewModel.emailEntity = email.copy(verified = true)

        // The verified copy shows completedFlowData takes its email from emailEntity, not from the
        // cached flow data's unverified one.
        assertEquals(email.copy(verified = true), viewModel.completedFlowData.emailEntity)
    }
}
