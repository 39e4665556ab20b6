/*
 * Tests the recovery page and the add-email and add-phone screens, building each view model with
 * fakes that record every call by member name in one shared list. The recovery page reads contacts
 * through the real Realm data stores, over a Realm fake that answers queries from a map of
 * entities. The add screens get loaders over fixed lists. The phone screen adds numbers through
 * the real use case, repository and data store, over a PhoneAPI fake and a Realm fake whose writes
 * run against a do-nothing realm. The main looper is idled after building and after each action,
 * so launched work ends before the checks.
 */
package app.android.cloaked.features.settings.recovery

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.android.cloaked.analytics.manager.DefaultAnalyticsManager
import app.android.cloaked.common.NumberValidity
import app.android.cloaked.common.ValidatedPhoneNumber
import app.android.cloaked.database.RealmExecutor
import app.android.cloaked.database.datastore.RealmPersonalEmailDataStore
import app.android.cloaked.database.datastore.RealmPersonalPhoneDataStore
import app.android.cloaked.database.model.RmPersonalEmail
import app.android.cloaked.database.model.RmPersonalPhone
import app.android.cloaked.datasource.database.preferences.DefaultDebugMenuPreferences
import app.android.cloaked.datasource.network.api.PhoneAPI
import app.android.cloaked.datasource.network.models.PersonalPhoneDTO
import app.android.cloaked.di.modules.NetworkModule
import app.android.cloaked.domain.entities.ContactType
import app.android.cloaked.domain.entities.MfaEmailContact
import app.android.cloaked.domain.entities.MfaMethodType
import app.android.cloaked.domain.entities.MfaPhone
import app.android.cloaked.domain.entities.MfaPhoneContact
import app.android.cloaked.domain.entities.PersonalEmail
import app.android.cloaked.domain.entities.PersonalPhone
import app.android.cloaked.domain.entities.UserProfile
import app.android.cloaked.features.settings.recovery.add.common.RemoveRecoveryAndMFABottomSheet
import app.android.cloaked.features.settings.recovery.add.email.RecoveryEmailDetailViewModel
import app.android.cloaked.features.settings.recovery.add.phone.RecoveryPhoneDetailViewModel
import app.android.cloaked.features.verification.AddEmailRecoveryVerificationFlowData
import app.android.cloaked.features.verification.AddPhoneRecoveryVerificationFlowData
import app.android.cloaked.features.verification.VerificationFlowBottomSheet
import app.android.cloaked.features.verification.VerificationProcessFlowType
import app.android.cloaked.features.verification.phone.AddPersonalPhoneNumberUseCase
import app.android.cloaked.mapper.BaseMapper
import app.android.cloaked.mapper.Mapper
import app.android.cloaked.mapper.MapperProvider
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.GoBackEvent
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.network.Config
import app.android.cloaked.repository.base.SimpleCachingDataLoader
import app.android.cloaked.repository.mfa.MfaDataRepository
import app.android.cloaked.repository.profile.DefaultPersonalPhoneRepository
import app.android.cloaked.repository.profile.PersonalEmailRepository
import app.android.cloaked.repository.profile.PersonalPhoneRepository
import app.android.cloaked.repository.profile.UserProfileRepository
import app.android.cloaked.testing.fake
import app.android.cloaked.utils.ui.DefaultResourceProvider
import app.android.cloaked.utils.validator.DefaultEmailValidator
import com.google.gson.JsonParser
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.Realm
import io.realm.kotlin.notifications.ResultsChange
import io.realm.kotlin.query.RealmQuery
import io.realm.kotlin.query.RealmResults
import java.time.LocalDateTime
import java.time.ZonedDateTime
import javax.inject.Provider
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config as RobolectricConfig

/**
 * The account's recovery email and phone: the recovery page shows the primary verified ones and
 * opens the add screen for a contact type with its verification method; on the add screens a new
 * email or number is sent and opens its code sheet, a code verified from the MFA setup registers
 * the contact as an MFA method and returns there, the row menu's "make primary" sets it on the
 * server, and removing one that backs an MFA method asks first, moves the method, then deletes it.
 */
@RunWith(RobolectricTestRunner::class)
@RobolectricConfig(application = Application::class)
class RecoveryEmailAndPhoneTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Config reads debug-menu preferences that use one private SharedPreferences file for both of
     * its files.
     */
    private val config = context.getSharedPreferences("test", Context.MODE_PRIVATE).let { Config(DefaultDebugMenuPreferences(it, it)) }
    private val analytics = DefaultAnalyticsManager(emptySet())
    /**
     * The app's own Gson serializes the captured request bodies, so the JSON field names checked
     * follow the app's setup.
     */
    private val gson = NetworkModule().createGson()

    private fun email(id: Long, verified: Boolean, primary: Boolean = false) =
        PersonalEmail(id, "e$id@example.com", verified, primary, LocalDateTime.MIN, LocalDateTime.MIN)

    /**
     * The id is appended to a fixed prefix, so phone 9 is +15555550109, the very number the phone
     * test types in.
     */
    private fun phone(id: Long, verified: Boolean, primary: Boolean = false) =
        PersonalPhone(id, "+1555555010$id", verified, primary, LocalDateTime.MIN, LocalDateTime.MIN)

    /** Every call to the fakes below, by name with its arguments. */
    private val calls = mutableListOf<Pair<String, List<Any?>>>()
    private fun record(name: String, args: Array<Any?>) {
        // Continuations are dropped, so a suspending call is recorded with just its declared
        // arguments and compares equal to a plain list.
        calls += name to args.filter { it !is kotlin.coroutines.Continuation<*> }
    }

    private val navigator = fake<Navigator> { name, args -> record(name, args); null }
    /**
     * Only getUserProfile is allowed. Its apiUrl is what the email request must send as user.
     */
    private val profiles = fake<UserProfileRepository> { name, _ -> if (name == "getUserProfile") UserProfile.sample.copy(apiUrl = "https://api/user/100/") else error(name) }

    /** MFA methods: contact 2 backs an enabled SMS or email method. */
    private val mfa = fake<MfaDataRepository> { name, args ->
        record(name, args)
        // isMethodEnabled is true only for contact id 2, which makes 2 the contact whose removal
        // asks first. findMethodType always names SMS, and createDevice returns a fixed SMS device
        // whatever the contact.
        when (name) {
            "isMethodEnabled" -> args[0] == 2L
            "findMethodType" -> MfaMethodType.SMS
            "createDevice" -> MfaPhone(phone(9, verified = true), "9", "Phone", "9", MfaMethodType.SMS, ZonedDateTime.now())
            else -> Unit
        }
    }

    /**
     * Wraps a fixed list as a loader on the coroutine scope that the repository's loader factory
     * receives as its first argument.
     */
    private fun <T> loader(items: List<T>, scope: Any?) = SimpleCachingDataLoader(flowOf(items), {}, scope as CoroutineScope, false)

    /**
     * The stored emails feed the loader. A new email always comes back as unverified id 9, and
     * making one primary echoes its id back as verified and primary.
     */
    private fun emails(vararg stored: PersonalEmail) = fake<PersonalEmailRepository> { name, args ->
        record(name, args)
        when (name) {
            "createPersonalEmailLoader" -> loader(stored.toList(), args[0])
            "addPersonalEmail" -> email(9, verified = false)
            "setPrimaryEmail" -> email(args[0] as Long, verified = true, primary = true)
            else -> Unit
        }
    }

    /**
     * The stored phones feed the loader. Making one primary echoes its id back as verified and
     * primary, and the other calls answer Unit.
     */
    private fun phones(vararg stored: PersonalPhone) = fake<PersonalPhoneRepository> { name, args ->
        record(name, args)
        when (name) {
            "createPersonalPhoneLoader" -> loader(stored.toList(), args[0])
            "setPrimaryPhone" -> phone(args[0] as Long, verified = true, primary = true)
            else -> Unit
        }
    }

    /**
     * comingFromMfa goes into the screen's navigation arguments together with the EMAIL method
     * type. Passing another MFA repository changes one behavior while keeping the recording fake
     * for the rest.
     */
    private fun emailScreen(comingFromMfa: Boolean, vararg stored: PersonalEmail, mfaRepository: MfaDataRepository = mfa) = RecoveryEmailDetailViewModel(
        config, emails(*stored), profiles, navigator,
        SavedStateHandle(Destination.AddRecovery(ContactType.EMAIL, comingFromMfa, MfaMethodType.EMAIL).arguments),
        DefaultEmailValidator(), mfaRepository, DefaultResourceProvider(context), analytics, phones(),
    ).also { idle() }

    /** The phone screen; a number added goes to [phoneApi] through the app's phone repository (its store keeps nothing). */
    private fun phoneScreen(comingFromMfa: Boolean, vararg stored: PersonalPhone, phoneApi: PhoneAPI = fake { name, _ -> error(name) }, mfaRepository: MfaDataRepository = mfa): RecoveryPhoneDetailViewModel {
        // Both mappers ignore their input. The DTO mapper always yields unverified phone 9, and
        // the Realm mapper an empty RmPersonalPhone.
        val mappers = MapperProvider(
            mapOf<Class<out Any>, Provider<BaseMapper>>(
                PersonalPhoneDTO::class.java to Provider { fake<Mapper<Any, Any>> { _, _ -> phone(9, verified = false) } },
                RmPersonalPhone::class.java to Provider { fake<Mapper<Any, Any>> { _, _ -> RmPersonalPhone() } },
            ),
        )
        // Only write is served. It runs the write block against a realm fake that answers null to
        // everything, so a saved number leaves nothing behind.
        @Suppress("UNCHECKED_CAST")
        val realm = fake<Realm> { name, args -> if (name == "write") (args[0] as MutableRealm.() -> Any?)(fake { _, _ -> null }) else error(name) }
        // Dispatchers.Unconfined starts the executor's work in the calling thread at once rather
        // than scheduling it.
        val executor = RealmExecutor(Dispatchers.Unconfined, realm)
        return RecoveryPhoneDetailViewModel(
            phones(*stored),
            AddPersonalPhoneNumberUseCase(config, DefaultPersonalPhoneRepository(phoneApi, RealmPersonalPhoneDataStore(mappers, executor), mappers), profiles),
            profiles, navigator,
            SavedStateHandle(Destination.AddRecovery(ContactType.PHONE, comingFromMfa, MfaMethodType.SMS).arguments),
            DefaultResourceProvider(context), mfaRepository, analytics, emails(),
        ).also { idle() }
    }

    /**
     * View-model coroutines dispatched to Main queue on Robolectric's paused main looper, and
     * idling runs them all.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The event waiting in [this] flow; none fails. */
    private fun <T> Flow<T>.next(): T = runBlocking { withTimeout(1000) { first() } }

    /**
     * Keeps the recorded calls in their original order, filtered to the given names.
     */
    private fun callsTo(vararg names: String) = calls.filter { it.first in names }

    @Test
    fun theRecoveryPageShowsThePrimaryVerifiedContactsAndAddsWithTheirMethod() {
        // Emails 2 and 3 are both primary, but only 2 is verified, and email 1 is verified but not
        // primary. Phones 4 and 5 follow the same pattern. So email 2 and phone 5 are the only
        // primary verified ones.
        val stored = mapOf<KClass<*>, List<Any>>(
            RmPersonalEmail::class to listOf(email(1, verified = true), email(2, verified = true, primary = true), email(3, verified = false, primary = true)),
            RmPersonalPhone::class to listOf(phone(4, verified = false, primary = true), phone(5, verified = true, primary = true)),
        )
        // The stores' records stand as the entities themselves; their mapper hands each back.
        val realm = fake<Realm> { name, args ->
            if (name != "query") error(name)
            // The query's first argument is the record class, which picks the list to serve.
            val items = stored.getValue(args[0] as KClass<*>)
            // Every call on the query gives a one-change flow whose results answer only size and
            // iterator, both from the chosen list.
            fake<RealmQuery<*>> { _, _ ->
                flowOf(fake<ResultsChange<*>> { _, _ ->
                    fake<RealmResults<*>> { call, _ -> if (call == "size") items.size else if (call == "iterator") items.iterator() else error(call) }
                })
            }
        }
        // Hands back its first argument, so each record read is already the entity.
        val identity = fake<Mapper<Any, Any>> { _, args -> args[0] }
        val mappers = MapperProvider(mapOf<Class<out Any>, Provider<BaseMapper>>(RmPersonalEmail::class.java to Provider { identity }, RmPersonalPhone::class.java to Provider { identity }))
        val executor = RealmExecutor(Dispatchers.Unconfined, realm)
        val viewModel = RecoveryViewModel(navigator, RealmPersonalEmailDataStore(mappers, executor), RealmPersonalPhoneDataStore(mappers, executor), analytics)
        idle()

        assertEquals(listOf(email(2, verified = true, primary = true)), viewModel.emails.value)
        assertEquals(listOf(phone(5, verified = true, primary = true)), viewModel.phones.value)

        // With comingFromMfa false, the email screen opens with the EMAIL method and the phone
        // screen with SMS.
        viewModel.addRecovery(ContactType.EMAIL)
        viewModel.addRecovery(ContactType.PHONE)
        assertEquals(
            listOf(Destination.AddRecovery(ContactType.EMAIL, false, MfaMethodType.EMAIL), Destination.AddRecovery(ContactType.PHONE, false, MfaMethodType.SMS)),
            callsTo("navigate").map { it.second.first() },
        )
    }

    @Test
    fun anEmailAddedIsSentAndOpensItsCodeSheet() {
        val viewModel = emailScreen(comingFromMfa = false)

        // A well-formed address shows the save button.
        viewModel.onValueChanged("new@example.com")
        assertTrue(viewModel.addEmailStateFlow.value.isSaveButtonVisible)
        // The field's save action.
        viewModel.onAddEmailClicked()
        idle()

        // The single argument of addPersonalEmail is turned into JSON to read its email, user and
        // primary fields, primary read as the string false.
        val request = JsonParser.parseString(gson.toJson(callsTo("addPersonalEmail").single().second.single())).asJsonObject
        assertEquals(listOf("new@example.com", "https://api/user/100/", "false"), listOf("email", "user", "primary").map { request[it].asString })
        // The unverified email 9 that the fake returns opens an OTP code sheet.
        assertEquals(
            VerificationFlowBottomSheet(AddEmailRecoveryVerificationFlowData(VerificationProcessFlowType.OTP, email(9, verified = false))),
            viewModel.bottomSheetEvents.next(),
        )
        // The input is cleared once the email is sent.
        assertEquals("", viewModel.emailInputFlow.value)
    }

    @Test
    fun anEmailSavedBeforeTheProfileHasLoadedIsStillSent() {
        // The screen's first MFA sync, which the profile's load waits for, is still under way.
        val viewModel = emailScreen(comingFromMfa = false, mfaRepository = object : MfaDataRepository by mfa {
            // The sync never finishes, so the profile load never completes before the save.
            override suspend fun syncMethods(): Result<Unit> = awaitCancellation()
        })

        viewModel.onValueChanged("new@example.com")
        // The field's save action.
        viewModel.onAddEmailClicked()
        idle()

        // One add call shows the save was neither dropped nor held back until the profile loaded.
        assertEquals(1, callsTo("addPersonalEmail").size)
    }

    @Test
    fun aNumberAddedIsSentAndOpensItsCodeSheet() {
        // Each API call is kept as its name and JSON body. It answers with an empty DTO, which the
        // fake mapper turns into phone 9.
        val sent = mutableListOf<String>()
        val viewModel = phoneScreen(
            comingFromMfa = false,
            phoneApi = fake { name, args -> sent += "$name ${gson.toJson(args[0])}"; gson.fromJson("{}", PersonalPhoneDTO::class.java) },
        )

        viewModel.onPhoneNumberChanged(ValidatedPhoneNumber("+15555550109", NumberValidity.Valid))
        assertTrue(viewModel.addPhoneState.value.isSaveButtonVisible)
        // The field's save action.
        viewModel.onAddPhoneClicked()
        idle()

        // The failure message is the recorded call itself. The body must carry the typed number
        // under phone_number.
        assertTrue(sent.single(), sent.single().startsWith("addPersonalPhone ") && "\"phone_number\":\"+15555550109\"" in sent.single())
        assertEquals(
            VerificationFlowBottomSheet(AddPhoneRecoveryVerificationFlowData(VerificationProcessFlowType.OTP, phone(9, verified = false))),
            viewModel.bottomSheetEvents.next(),
        )
        // The field is reset to empty once the number is sent.
        assertEquals(ValidatedPhoneNumber.EMPTY, viewModel.phoneNumberState.value)
    }

    @Test
    fun aContactVerifiedFromTheMfaSetupBecomesAMethodAndReturnsThere() {
        // Both contacts are verified and also stored on their screens.
        val email = email(9, verified = true)
        val phone = phone(9, verified = true)

        // The email screen reports through onVerificationCompleted and the phone screen through
        // onVerificationFlowResult, both with SUMMARY data.
        emailScreen(comingFromMfa = true, email).onVerificationCompleted(AddEmailRecoveryVerificationFlowData(VerificationProcessFlowType.SUMMARY, email))
        phoneScreen(comingFromMfa = true, phone).onVerificationFlowResult(AddPhoneRecoveryVerificationFlowData(VerificationProcessFlowType.SUMMARY, phone))
        idle()

        // Each return targets the MFA destination, named by its class string, with false as the
        // second argument.
        val backToMfa = listOf(GoBackEvent(Destination.MultiFactorAuthentication::class.toString(), false))
        // Email registers with the EMAIL type and its contact, phone with SMS and its contact,
        // each followed at once by its own goBack.
        assertEquals(
            listOf("createDevice" to listOf(MfaMethodType.EMAIL, MfaEmailContact(email)), "goBack" to backToMfa, "createDevice" to listOf(MfaMethodType.SMS, MfaPhoneContact(phone)), "goBack" to backToMfa),
            callsTo("createDevice", "goBack"),
        )
    }

    @Test
    fun makingAnEmailOrNumberPrimarySetsItOnTheServer() {
        // The row menus' "make primary".
        emailScreen(comingFromMfa = false).onMakeEmailPrimaryClicked(1)
        // Neither screen has stored contacts; the ids go straight to the repositories.
        phoneScreen(comingFromMfa = false).onMakePhonePrimaryClicked(4)
        idle()

        // Each call sends its id with true, and no other call in between touches the primary
        // state.
        assertEquals(listOf("setPrimaryEmail" to listOf(1L, true), "setPrimaryPhone" to listOf(4L, true)), callsTo("setPrimaryEmail", "setPrimaryPhone"))
    }

    @Test
    fun removingAContactThatBacksAnMfaMethodAsksFirstThenMovesTheMethod() {
        // Both screens start with no stored contacts, so the MFA fake alone decides which ids back
        // a method.
        val emailScreen = emailScreen(comingFromMfa = false)
        val phoneScreen = phoneScreen(comingFromMfa = false)

        // The row menus' "remove": contact 1 backs no method and goes at once, contact 2 asks first.
        emailScreen.onEmailDeleted(1)
        emailScreen.onEmailDeleted(2)
        phoneScreen.onPhoneDeleted(1)
        phoneScreen.onPhoneDeleted(2)
        idle()
        // Each confirmation sheet carries the id it asks about.
        assertEquals(RemoveRecoveryAndMFABottomSheet(2), emailScreen.bottomSheetEvents.next())
        assertEquals(RemoveRecoveryAndMFABottomSheet(2), phoneScreen.bottomSheetEvents.next())
        // The confirmation sheets' remove.
        emailScreen.onRemoveRecoveryAndMfaConfirmed(2)
        phoneScreen.onRemoveRecoveryAndMfaConfirmed(2)
        idle()

        // Order matters. The immediate deletes of contact 1 come first. Then, for each contact 2,
        // the method type is changed before the contact is deleted, to EMAIL on the email screen
        // and SMS on the phone screen.
        assertEquals(
            listOf(
                "deleteEmail" to listOf(1L), "deletePersonalPhone" to listOf(1L),
                "updateMethodType" to listOf(2L, MfaMethodType.EMAIL), "deleteEmail" to listOf(2L),
                "updateMethodType" to listOf(2L, MfaMethodType.SMS), "deletePersonalPhone" to listOf(2L),
            ),
            callsTo("deleteEmail", "deletePersonalPhone", "updateMethodType"),
        )
    }

    @Test
    fun removingANumberWhoseMfaMethodIsNotFoundReportsAnErrorAndKeepsIt() {
        // findMethodType answers null for every id, so the method behind contact 2 cannot be
        // found.
        val phoneScreen = phoneScreen(comingFromMfa = false, mfaRepository = object : MfaDataRepository by mfa {
            override fun findMethodType(id: Long): MfaMethodType? = null
        })

        // The confirmation sheet's remove.
        phoneScreen.onRemoveRecoveryAndMfaConfirmed(2)
        idle()

        // next fails unless an error event arrives within a second.
        phoneScreen.requestErrorEvents.next()
        // Neither the method type is changed nor the number deleted, so the contact stays as it
        // was.
        assertEquals(emptyList<Any>(), callsTo("updateMethodType", "deletePersonalPhone"))
    }
}
