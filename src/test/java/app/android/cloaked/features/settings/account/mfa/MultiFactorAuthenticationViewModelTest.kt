/*
 * Builds the MFA view model over a repository fake that reports a given list of methods and a
 * given answer to isMfaActivated. The test selects the first method and reads the sheet that the
 * view model emits. Each case builds a fresh view model, so the three checks share no state. Each
 * check compares the sheet's confirmed and enabled flags as a pair.
 */
package app.android.cloaked.features.settings.account.mfa

import android.app.Application
import android.os.Looper
import app.android.cloaked.analytics.manager.DefaultAnalyticsManager
import app.android.cloaked.domain.entities.MfaMethod
import app.android.cloaked.domain.entities.MfaMethodType
import app.android.cloaked.domain.entities.MfaTotpMethod
import app.android.cloaked.features.settings.account.mfa.bottomsheets.RemoveMFAMethodSheet
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.mfa.MfaDataRepository
import app.android.cloaked.testing.fake
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Removing an MFA method: the sheet names the last method as such, and asks for the password
 * unless the user verified it within the last minutes and other methods remain.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MultiFactorAuthenticationViewModelTest {

    /**
     * Two TOTP methods that differ only in their id, so the lists below hold distinct methods.
     */
    private val totp = MfaTotpMethod(true, "1", "device", MfaMethodType.TOTP)
    private val secondTotp = MfaTotpMethod(true, "2", "device", MfaMethodType.TOTP)

    /**
     * Any repository member not listed fails the test with its name, which shows exactly which
     * unexpected call the view model made.
     */
    private fun removeSheet(methods: List<MfaMethod>, recentlyVerified: Boolean): RemoveMFAMethodSheet {
        // A successful Result<Unit> reaches the caller of a suspending member as its bare value.
        val repository = fake<MfaDataRepository> { name, _ ->
            when (name) {
                "methodsFlow" -> flowOf(emptyList<Any>())
                "observeMethods" -> MutableStateFlow(methods)
                "syncMethods" -> Unit
                "isMfaActivated" -> recentlyVerified
                else -> error(name)
            }
        }
        // No step here should navigate, so any navigator call fails the test.
        val navigator = fake<Navigator> { name, _ -> error(name) }
        val viewModel = MultiFactorAuthenticationViewModel(DefaultAnalyticsManager(emptySet()), navigator, repository)
        // Runs the work that the view model queued on the main looper when it was created, so the
        // methods are observed before one is selected.
        shadowOf(Looper.getMainLooper()).idle()

        viewModel.onMethodSelected(methods.first())
        // first suspends until a sheet is emitted. The cast fails the test if a sheet of another
        // type arrives.
        return runBlocking { viewModel.sheetEvents.first() } as RemoveMFAMethodSheet
    }

    @Test
    fun theLastMethodIsNamedSoAndAlwaysAsksForThePassword() {
        val last = removeSheet(listOf(totp), recentlyVerified = true)
        // A single method gives confirmed true and enabled true, even though isMfaActivated
        // answers true.
        assertEquals(true to true, last.confirmed to last.enabled)

        val oneOfTwo = removeSheet(listOf(totp, secondTotp), recentlyVerified = false)
        // Two methods without recent verification give confirmed false and enabled true.
        assertEquals(false to true, oneOfTwo.confirmed to oneOfTwo.enabled)

        val afterVerifying = removeSheet(listOf(totp, secondTotp), recentlyVerified = true)
        // Two methods with recent verification give both flags false.
        assertEquals(false to false, afterVerifying.confirmed to afterVerifying.enabled)
    }
}
