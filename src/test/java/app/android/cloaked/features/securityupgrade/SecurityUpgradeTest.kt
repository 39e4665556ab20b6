/*
 * Tests the security upgrade for a profile on EncryptionVersion.V1. The first test calls
 * DetermineFirstScreen directly, with repositories that return that profile. The second builds
 * SecurityUpgradeScreenViewModel over a single personal email, presses the secondary action, and
 * reads the first bottom-sheet event. Whether that email is verified decides which sheet comes
 * out. The navigator fails on any call, so these paths must never navigate.
 */
package app.android.cloaked.features.securityupgrade

import android.app.Application
import android.os.Looper
import app.android.cloaked.analytics.manager.DefaultAnalyticsManager
import app.android.cloaked.domain.entities.EncryptionVersion
import app.android.cloaked.domain.entities.PersonalEmail
import app.android.cloaked.domain.entities.UserProfile
import app.android.cloaked.encryption.EncryptorHolder
import app.android.cloaked.features.settings.account.DefaultLogOutUseCase
import app.android.cloaked.features.verification.AddSecurityEmailRecoveryVerificationFlowData
import app.android.cloaked.features.verification.VerificationFlowBottomSheet
import app.android.cloaked.mainactivity.DetermineFirstScreen
import app.android.cloaked.mainactivity.FirstAppScreen
import app.android.cloaked.mainactivity.unbuilt
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.base.SimpleCachingDataLoader
import app.android.cloaked.repository.profile.PersonalEmailRepository
import app.android.cloaked.repository.profile.UserProfileRepository
import app.android.cloaked.testing.fake
import java.time.LocalDateTime
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The security upgrade of an account still on the first encryption: the start opens the upgrade
 * screen for it, whose second button confirms the log-out for a user with a verified email and
 * otherwise asks for a recovery email first.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SecurityUpgradeTest {
    /**
     * The shared sample profile, with only its encryption version set back to V1.
     */
    private val v1Profile = UserProfile.sample.copy(encryptionVersion = EncryptionVersion.V1)

    @Test
    fun theStartOpensTheUpgradeForAnAccountStillOnTheFirstEncryption() {
        // determine suspends, so runBlocking waits for it. The profile repository answers only
        // getUserProfile and fetchUserProfile and fails any other call, and the EncryptorHolder
        // answers true to every call.
        val first = runBlocking {
            DetermineFirstScreen(
                fake<UserProfileRepository> { name, _ -> if (name == "getUserProfile" || name == "fetchUserProfile") v1Profile else error(name) },
                fake<EncryptorHolder> { _, _ -> true },
                unbuilt(DefaultLogOutUseCase::class.java), // only a profile without its keys is logged out
            ).determine(autofillIntentWithoutVault = false)
        }

        // Given a V1 profile and autofillIntentWithoutVault false, the first screen is the
        // upgrade.
        assertEquals(FirstAppScreen.SECURITY_UPGRADE, first)
    }

    @Test
    fun theSecondButtonConfirmsTheLogOutWithAVerifiedEmailAndOtherwiseAsksForARecoveryEmail() {
        // Builds a fresh view model for each case, so the two runs share no state.
        fun sheetAfterSecondButton(verified: Boolean): Any {
            // The third argument is the verified flag and is the only field that differs between
            // the two runs.
            val email = PersonalEmail(1, "ann@example.com", verified, true, LocalDateTime.now(), LocalDateTime.now())
            // The email repository's answer is a loader over a flow holding that one email, built
            // in the scope passed as the call's first argument.
            val viewModel = SecurityUpgradeScreenViewModel(
                fake<PersonalEmailRepository> { _, args ->
                    SimpleCachingDataLoader(flowOf(listOf(email)), {}, args[0] as kotlinx.coroutines.CoroutineScope, false)
                },
                unbuilt(DefaultLogOutUseCase::class.java), // only the first button logs out
                fake<Navigator> { name, _ -> error(name) },
                DefaultAnalyticsManager(emptySet()),
            )
            // Runs the work queued on the main looper, so the loaded email reaches the view model
            // before the button is pressed.
            shadowOf(Looper.getMainLooper()).idle()
            // Pressing the button only emits a sheet event; the navigator would throw if it were
            // called.
            viewModel.onSecondaryAction()
            // Waits for the first sheet event for at most 5 seconds and throws a timeout error if
            // none arrives, so a missing event fails the test instead of hanging it.
            return runBlocking { withTimeout(5_000) { viewModel.bottomSheetEvents.first() } }
        }

        // A verified email goes straight to the log-out confirmation.
        assertEquals(SecurityUpgradeLogoutSheet, sheetAfterSecondButton(verified = true))
        // An unverified email opens the flow that adds a security recovery email.
        assertEquals(
            VerificationFlowBottomSheet(AddSecurityEmailRecoveryVerificationFlowData()),
            sheetAfterSecondButton(verified = false),
        )
    }
}
