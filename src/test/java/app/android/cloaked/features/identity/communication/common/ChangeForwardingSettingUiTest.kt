/*
 * Renders the forwarding sheet directly from a hand-built UI state and a recording actions object,
 * with no view model, and checks which callback each control reaches. Each callback appends a
 * label to a shared list. The test clicks the switch and then the destination row, and the list's
 * order shows which control called which handler. The sheet sits inside a one-destination NavHost
 * built with animatedComposable.
 */
package app.android.cloaked.features.identity.communication.common

import android.app.Application
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.android.cloaked.domain.entities.ActivityType
import app.android.cloaked.domain.entities.CommunicationFilterRule
import app.android.cloaked.domain.entities.CommunicationSendRule
import app.android.cloaked.domain.entities.EmailCommunicationSetting
import app.android.cloaked.domain.entities.PersonalEmail
import app.android.cloaked.navigation.animatedComposable
import app.android.cloaked.utils.coroutines.UiEventsFlow
import java.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * An identity's forwarding sheet: the switch reaches the view models' on/off handler
 * (onChangeDestination: Forward <-> Push) and the destination row with its chevron reaches the
 * chooser of verified addresses (onToggleForwarding), as the global forwarding screen wires its
 * switch and recipient row.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChangeForwardingSettingUiTest {

    @get:Rule
    val compose = createComposeRule()

    @Test
    fun switchTurnsForwardingOnAndOffAndTheDestinationRowOpensTheChooser() {
        val now = LocalDateTime.now()
        // An email setting that already forwards to a verified personal address. The address text
        // is what locates the destination row later.
        val setting = EmailCommunicationSetting(
            PersonalEmail(1L, "me@example.com", true, true, now, now),
            CommunicationFilterRule.ManualScreen,
            CommunicationSendRule.Forward,
        )
        val performed = mutableListOf<String>()
        // Each handler appends one label. onBack records nothing, so a back press would leave no
        // trace in the list.
        val actions = object : ChangeForwardingSettingActions {
            override fun onToggleForwarding() {
                performed += "chooser"
            }

            override fun onChangeDestination() {
                performed += "on/off"
            }

            override fun onBack() = Unit
        }
        compose.setContent {
            NavHost(rememberNavController(), startDestination = "forwarding") {
                animatedComposable("forwarding") {
                    ChangeForwardingSettingUi(
                        ChangeCommunicationSettingUiState(setting, ActivityType.Email),
                        UiEventsFlow(),
                        UiEventsFlow(),
                        {},
                        actions,
                    )
                }
            }
        }

        // The sheet composes its content twice (once only to measure it); both copies hold the
        // same callbacks, so the first of each is clicked.
        compose.onAllNodes(isToggleable())[0].performSemanticsAction(SemanticsActions.OnClick)
        // The row is found by the address shown in it. As with the switch, index 0 of the two
        // composed copies is clicked.
        compose.onAllNodesWithText("me@example.com")[0].performSemanticsAction(SemanticsActions.OnClick)

        // runOnIdle waits for both clicks to settle. The exact list proves the switch fired first
        // and reached onChangeDestination, then the row reached onToggleForwarding, each once.
        compose.runOnIdle { assertEquals(listOf("on/off", "chooser"), performed) }
    }
}
