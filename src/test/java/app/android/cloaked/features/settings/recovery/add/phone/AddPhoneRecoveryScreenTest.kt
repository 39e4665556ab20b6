/*
 * Compose test that a verified, non-primary recovery phone is labelled secondary and never as not
 * verified. A hand-built RecoveryPhoneDetailStates feeds fixed state flows to
 * RecoveryPhonesDetailContent. The content is hosted inside a NavHost destination so that
 * LocalBackStackEntry can be given a real back stack entry. Labels are looked up through resource
 * ids, so the check follows the app's own texts.
 */
package app.android.cloaked.features.settings.recovery.add.phone

import android.app.Application
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.android.cloaked.R
import app.android.cloaked.common.ValidatedPhoneNumber
import app.android.cloaked.domain.entities.PersonalPhone
import app.android.cloaked.testing.fake
import app.android.cloaked.utils.coroutines.UiEventsFlow
import app.android.cloaked.utils.ui.compose.LocalBackStackEntry
import java.time.LocalDateTime
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The add-phone recovery screen's list: each phone row is labelled by its status.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AddPhoneRecoveryScreenTest {

    @get:Rule
    val compose = createComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Application>()

    /**
     * The number is a fixed prefix followed by the id, so each id gives a distinct number; both
     * timestamps are LocalDateTime.MIN and the test does not depend on them.
     */
    private fun phone(id: Long, verified: Boolean, primary: Boolean = false) =
        PersonalPhone(id, "+1555555010$id", verified, primary, LocalDateTime.MIN, LocalDateTime.MIN)

    @Test
    fun aVerifiedNumberThatIsNotPrimaryIsNotLabelledNotVerified() {
        val states = object : RecoveryPhoneDetailStates {
            override val addPhoneState = MutableStateFlow(AddRecoveryPhoneState.empty)
            override val phoneNumberState = MutableStateFlow(ValidatedPhoneNumber.EMPTY)
            override val events = UiEventsFlow<Unit>()
            override val phonesState = MutableStateFlow(
                RecoveryPhonesUiState(false, listOf(phone(2, verified = true)), emptyList()),
            )
        }
        compose.setContent {
            NavHost(rememberNavController(), startDestination = "phones") {
                composable("phones") { entry ->
                    CompositionLocalProvider(LocalBackStackEntry provides entry) {
                        // Both reflective fakes answer every call with Unit.
                        RecoveryPhonesDetailContent(fake { _, _ -> Unit }, states, fake { _, _ -> Unit })
                    }
                }
            }
        }
        // Waits until the NavHost has composed its start destination before the nodes are looked
        // up.
        compose.waitForIdle()

        compose.onAllNodesWithText(context.getString(R.string.account_phone_status_not_verified)).assertCountEquals(0)
        compose.onNodeWithText(context.getString(R.string.secondary)).assertExists()
    }
}
