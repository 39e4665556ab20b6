/*
 * Compose test that FundingSourceDetailContent, given a non-primary source passed through
 * toUiModel and three false flags, shows a Make primary button and no delete text.
 */
package app.android.cloaked.features.wallet.fundingsource.detail

import android.app.Application
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import app.android.cloaked.domain.entities.cards.FundingSource
import app.android.cloaked.features.wallet.fundingsource.toUiModel
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The detail of a source that is not the primary one offers to make it primary.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FundingSourceDetailContentTest {

    @get:Rule
    val compose = createComposeRule()

    @Test
    fun aNonPrimarySourcesButtonSaysMakePrimary() {
        // Copies every field of the sample except the seventh constructor argument, which is set
        // to false to give the non-primary source this test needs.
        val source = FundingSource.sample.let {
            FundingSource(it.id, it.isAutopayEnabled, it.nickname, it.brand, it.lastFourDigits, it.type, false, it.updatedAt, it.createdAt)
        }
        compose.setContent {
            FundingSourceDetailContent(source.toUiModel(), false, false, false, FakeFundingSourceDetailActions())
        }

        compose.onNodeWithText("Make primary").assertExists()
        // A count of zero shows that the delete text is not rendered in this state.
        compose.onAllNodesWithText("Funding source detail delete").assertCountEquals(0)
    }
}
