/*
 * Shows snackbars through the two-button host and checks what it draws and which handler each
 * button runs. A helper sets content holding only the host and a launched effect that calls
 * showSnackbar on the shared host state. It then waits for idle so the snackbar is on screen
 * before any assertion.
 */
package app.android.cloaked.features.design.components

import android.app.Application
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The two-button host shows both actions of TwoButtonSnackbarVisuals, each running its own
 * handler; other visuals get the plain snackbar with their single action.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TwoButtonSnackbarHostTest {

    @get:Rule
    val compose = createComposeRule()

    /**
     * Shared by the host and the helper's launched effect, so the snackbar it shows appears in
     * that host.
     */
    private val hostState = SnackbarHostState()

    // Indefinite snackbars: the test clock would otherwise run out their timeout at once.
    private fun show(block: suspend SnackbarHostState.() -> Unit) {
        compose.setContent {
            Box { TwoButtonSnackbarHost(hostState) }
            // showSnackbar suspends until the snackbar is dismissed, so it runs inside a
            // LaunchedEffect instead of blocking the test thread.
            LaunchedEffect(Unit) { hostState.block() }
        }
        compose.waitForIdle()
    }

    @Test
    fun bothActionsShowAndEachRunsItsOwnHandler() {
        val performed = mutableListOf<String>()
        show {
            showSnackbar(
                TwoButtonSnackbarVisuals(
                    duration = SnackbarDuration.Indefinite,
                    message = "Contact blocked",
                    action1Label = "Undo",
                    onAction1Performed = { performed += "undo" },
                    action2Label = "Details",
                    onAction2Performed = { performed += "details" },
                )
            )
        }
        compose.onNodeWithText("Contact blocked").assertExists()
        // Both action labels appear in upper case.
        compose.onNodeWithText("DETAILS").performClick()
        // Undo is still tappable after Details was tapped, so one button's action does not remove
        // the other.
        compose.onNodeWithText("UNDO").performClick()
        // The recorded order matches the taps, so each label ran its own handler.
        compose.runOnIdle { assertEquals(listOf("details", "undo"), performed) }
    }

    @Test
    fun otherVisualsShowTheirSingleAction() {
        show { showSnackbar(message = "Saved", actionLabel = "Open", duration = SnackbarDuration.Indefinite) }
        compose.onNodeWithText("Saved").assertExists()
        // Visuals of another type fall back to the standard snackbar, whose action label keeps the
        // case given.
        compose.onNodeWithText("Open").assertExists()
    }
}
