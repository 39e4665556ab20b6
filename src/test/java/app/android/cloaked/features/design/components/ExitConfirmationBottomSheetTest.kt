/*
 * Renders the exit confirmation sheet with a given title and subtitle, then taps its two buttons
 * in turn, recording which callback each one fires.
 */
package app.android.cloaked.features.design.components

import android.app.Application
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
 * The edit screens' exit sheet: it shows their own title and subtitle, the full-width Save button
 * keeps the edits (onConfirm) and the Close text button leaves without them (onCancel).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExitConfirmationBottomSheetTest {

    /**
     * The compose rule hosts the sheet directly, with no navigation or view model around it.
     */
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun saveConfirmsAndCloseCancels() {
        val performed = mutableListOf<String>()
        compose.setContent {
            ExitConfirmationBottomSheetUi(
                title = "Save changes?",
                subtitle = "Your edits are not saved yet",
                onCancel = { performed += "cancel" },
                onConfirm = { performed += "confirm" },
            )
        }
        // Title and subtitle come from the caller's parameters, not from resources.
        compose.onNodeWithText("Save changes?").assertExists()
        compose.onNodeWithText("Your edits are not saved yet").assertExists()
        compose.onNodeWithText("Save").performClick()
        // The close button is matched by upper-case text, so the sheet shows that label in
        // capitals, while Save keeps its case.
        compose.onNodeWithText("CLOSE").performClick()
        // runOnIdle waits for both click handlers; the recorded order confirm-then-cancel also
        // shows that tapping Save left Close on screen to be tapped.
        compose.runOnIdle { assertEquals(listOf("confirm", "cancel"), performed) }
    }
}
