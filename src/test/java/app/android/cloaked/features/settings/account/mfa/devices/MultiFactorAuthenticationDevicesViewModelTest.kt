/*
 * Robolectric tests of how MultiFactorAuthenticationDevicesViewModel removes a device. A fake
 * MfaDataRepository answers by method name: methodsFlow emits the two sample devices, syncMethods
 * and registerDevice succeed, and any other call throws. The navigator fake throws on every call,
 * so neither test may navigate. The view model's pending work runs only when each test idles the
 * main looper through Robolectric's shadow, before it reads bottomSheets or messages.
 */
package app.android.cloaked.features.settings.account.mfa.devices

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.android.cloaked.analytics.manager.DefaultAnalyticsManager
import app.android.cloaked.domain.entities.MfaDevice
import app.android.cloaked.domain.entities.MfaEmail
import app.android.cloaked.domain.entities.MfaPhone
import app.android.cloaked.features.settings.account.mfa.bottomsheets.RemoveMFADeviceSheet
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.mfa.MfaDataRepository
import app.android.cloaked.testing.fake
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Removing an MFA device: a tap on it only opens the confirmation sheet, and the sheet's remove
 * button deletes that device through the repository and reports it removed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MultiFactorAuthenticationDevicesViewModelTest {

    @Test
    fun aTapAsksFirstAndTheSheetsRemoveDeletesTheDevice() {
        val devices = listOf<MfaDevice>(MfaEmail.sample, MfaPhone.sample)
        val deleted = mutableListOf<MfaDevice>()
        val repository = fake<MfaDataRepository> { name, args ->
            // A successful Result<Unit> reaches the caller as its bare value.
            when (name) {
                "methodsFlow" -> flowOf(devices)
                "syncMethods" -> Unit
                // The repository's registerDevice is the call that deletes the device on the server.
                "registerDevice" -> {
                    deleted += args[0] as MfaDevice
                    Unit
                }
                else -> error(name)
            }
        }
        val navigator = fake<Navigator> { name, _ -> error(name) }
        val viewModel = MultiFactorAuthenticationDevicesViewModel(
            SavedStateHandle(mapOf("devices" to devices.toTypedArray())),
            navigator,
            repository,
            DefaultAnalyticsManager(emptySet()),
        )
        // Lets any work started during construction finish before the tap.
        shadowOf(Looper.getMainLooper()).idle()

        viewModel.onDeviceClick(MfaPhone.sample)
        // The cast fails the test if the tap emitted any other kind of sheet.
        val sheet = runBlocking { viewModel.bottomSheets.first() } as RemoveMFADeviceSheet
        assertEquals(MfaPhone.sample, sheet.device)
        assertTrue(sheet.enabled)
        // The tap alone deletes nothing: the sheet is only a confirmation, and it arrives enabled
        // so its remove button can be pressed.
        assertEquals(emptyList<MfaDevice>(), deleted)

        viewModel.deleteDevice(sheet.device)
        // idleFor moves the looper clock forward 500 ms and runs whatever falls due, which covers
        // a short delay on the delete path.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(listOf<MfaDevice>(MfaPhone.sample), deleted)
    }

    @Test
    fun aRemovedDeviceIsReportedAsRemoved() {
        val devices = listOf<MfaDevice>(MfaEmail.sample, MfaPhone.sample)
        val repository = fake<MfaDataRepository> { name, _ ->
            when (name) {
                "methodsFlow" -> flowOf(devices)
                "syncMethods", "registerDevice" -> Unit
                else -> error(name)
            }
        }
        val viewModel = MultiFactorAuthenticationDevicesViewModel(
            SavedStateHandle(mapOf("devices" to devices.toTypedArray())),
            fake<Navigator> { name, _ -> error(name) },
            repository,
            DefaultAnalyticsManager(emptySet()),
        )

        viewModel.deleteDevice(MfaPhone.sample)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val message = runBlocking { viewModel.messages.first() }
        // messages emits a string resource id, which is resolved here against the app's resources.
        assertEquals("MFA device removed", ApplicationProvider.getApplicationContext<Application>().getString(message))
    }
}
