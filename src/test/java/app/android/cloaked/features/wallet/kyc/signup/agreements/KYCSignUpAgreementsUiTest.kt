/*
 * Renders KYCSignUpAgreementsUi through a Compose test rule under Robolectric and checks by
 * visible text which agreement is shown. The terms of service text is present at first. After the
 * privacy policy tab is clicked, that policy's text appears and the terms text is gone.
 */
package app.android.cloaked.features.wallet.kyc.signup.agreements

import android.app.Application
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The KYC sign-up's agreements page: it opens on the terms of service, shown as their text, and a
 * tab shows the text of the agreement it names.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KYCSignUpAgreementsUiTest {

    @get:Rule
    val compose = createComposeRule()

    @Test
    fun showsTheSelectedAgreementsText() {
        compose.setContent { KYCSignUpAgreementsUi(Modifier, 0f) }
        compose.onNodeWithText("THESE TERMS OF SERVICE ARE A LEGAL AGREEMENT", substring = true).assertExists()

        // ignoreCase lets the tab label match however the tab capitalises it.
        compose.onNodeWithText("Privacy policy", ignoreCase = true).performClick()
        // Waits for the recomposition that the click triggers before the content is queried.
        compose.waitForIdle()
        compose.onNodeWithText("We built Velmora because we lost trust in companies.", substring = true).assertExists()
        // The terms text must disappear, so the selected tab replaces the shown agreement rather
        // than adding to it.
        compose.onNodeWithText("THESE TERMS OF SERVICE ARE A LEGAL AGREEMENT", substring = true).assertDoesNotExist()
    }
}
