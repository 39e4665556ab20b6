/*
 * Builds the verify view model for a given MFA delivery type. The repository holds two registered
 * methods: an SMS one on the first phone and a call one on the second. Both phones are in the
 * personal phone list. After the main looper runs the view model's queued work, the contacts in
 * its UI state are read back as phones. Both checks share this setup and differ only in the type
 * placed in saved state.
 */
package app.android.cloaked.features.settings.account.mfa.verify

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.android.cloaked.analytics.manager.DefaultAnalyticsManager
import app.android.cloaked.domain.entities.MfaCallMethod
import app.android.cloaked.domain.entities.MfaMethod
import app.android.cloaked.domain.entities.MfaMethodType
import app.android.cloaked.domain.entities.MfaPhoneContact
import app.android.cloaked.domain.entities.MfaSMSMethod
import app.android.cloaked.domain.entities.PersonalPhone
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.base.SimpleCachingDataLoader
import app.android.cloaked.repository.mfa.MfaDataRepository
import app.android.cloaked.repository.profile.PersonalEmailRepository
import app.android.cloaked.repository.profile.PersonalPhoneRepository
import app.android.cloaked.testing.fake
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Adding a phone MFA method offers the verified phones not yet registered for that delivery type:
 * a phone already used for SMS can still be added for voice calls, and the other way round.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VerifyMultiFactorAuthenticationViewModelTest {

    /**
     * The two phones differ in id and number, so each comparison tells them apart.
     */
    private val smsPhone = PersonalPhone.defaultPhone.copy(id = 1, number = "+15555550101")
    private val callPhone = PersonalPhone.defaultPhone.copy(id = 2, number = "+15555550102")

    /**
     * Returns the phones offered, in the order the UI state lists them.
     */
    private fun offeredPhones(type: MfaMethodType): List<PersonalPhone> {
        val methods = listOf<MfaMethod>(
            MfaSMSMethod(smsPhone, "1", "device", MfaMethodType.SMS),
            MfaCallMethod(callPhone, "2", "device", MfaMethodType.CALL),
        )
        // Only observeMethods is answered; any other repository call fails the test with its name.
        val repository = fake<MfaDataRepository> { name, _ -> if (name == "observeMethods") MutableStateFlow(methods) else error(name) }
        // Every loader call gets both phones, built in the coroutine scope passed as its first
        // argument.
        val phones = fake<PersonalPhoneRepository> { _, args ->
            SimpleCachingDataLoader(flowOf(listOf(smsPhone, callPhone)), {}, args[0] as CoroutineScope, false)
        }
        // The email repository fails on any call, so the phone path must not read emails.
        val viewModel = VerifyMultiFactorAuthenticationViewModel(
            SavedStateHandle(mapOf("method" to type)),
            fake<Navigator> { name, _ -> error(name) },
            repository,
            fake<PersonalEmailRepository> { name, _ -> error(name) },
            phones,
            DefaultAnalyticsManager(emptySet()),
        )
        // Runs the collection queued on creation, so uiState holds the filtered contacts when
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        // The cast fails the test if a contact other than a phone is offered.
        return viewModel.uiState.value.contacts.map { (it as MfaPhoneContact).phone }
    }

    @Test
    fun eachPhoneTypeLeavesOutOnlyThePhonesRegisteredForIt() {
        // For SMS, smsPhone already has an SMS method, so only callPhone is offered.
        assertEquals(listOf(callPhone), offeredPhones(MfaMethodType.SMS))
        // For calls, callPhone is left out, and smsPhone is offered despite its SMS method.
        assertEquals(listOf(smsPhone), offeredPhones(MfaMethodType.CALL))
    }
}
