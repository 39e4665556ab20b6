/*
 * Shows the email thread content with a thread of thirty emails and checks where the list first
 * lands. A helper builds each email's state from its index, with activity id 100 plus the index, a
 * sender name carrying the index and no HTML body, so the email at index 12 holds activity 112.
 * The fake's emailContent value is set before composition. The clock is then advanced, and the
 * assertions read which rows exist.
 */
package app.android.cloaked.features.activity.detail.email

import android.app.Application
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.domain.entities.EmailContent
import app.android.cloaked.domain.entities.EmailContentId
import app.android.cloaked.features.activity.common.ActivityActionViewModelFake
import app.android.cloaked.navigation.LocalNavigator
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.testing.fake
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The email thread screen opened at one email of a long thread.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ActivityEmailDetailContentTest {

    @get:Rule
    val compose = createComposeRule()

    /**
     * Collapsed and with no cloak, contact or attachments, so each row shows only its sender and
     * preview.
     */
    private fun email(index: Int) = EmailContentUiState(
        activityId = ActivityId(100L + index),
        email = EmailContent(bodyPreview = "preview $index").copy(id = EmailContentId(index.toLong()), senderName = "Sender $index"),
        htmlContent = EmailHtmlContentUiState(ActivityId(100L + index), content = null, downloadError = null),
        cloak = null,
        cloakedEmail = null,
        attachments = emptyList(),
        isExpanded = false,
        alwaysExpanded = false,
    )

    @Test
    fun `the thread opens scrolled to the selected email, the title row above it counted`() {
        val state = ActivityEmailDetailViewModelFake()
        // Selecting activity 112 picks index 12. The title row sits above the emails, so that
        // email is row 13 of the list. A scroll to row 12 would leave Sender 11 at the top and
        // fail the last check.
        state.emailContent.value = EmailThreadListUiState.EMPTY.copy(
            isLoading = false,
            title = "Subject",
            result = (0 until 30).map(::email),
            selectedActivityId = ActivityId(112L),
        )
        compose.setContent {
            CompositionLocalProvider(LocalNavigator provides fake<Navigator> { _, _ -> Unit }) {
                // The one fake fills both state parameters.
                ActivityEmailDetailContent(state, state, ActivityActionViewModelFake())
            }
        }
        // Moves the main clock a second so frame-timed work, such as the first scroll, has run
        // before the checks.
        compose.mainClock.advanceTimeBy(1_000)
        compose.waitForIdle()

        // The selected email is the list's first row; the one before it has scrolled away.
        compose.onNodeWithText("Sender 12").assertIsDisplayed()
        // The row above must not be composed at all, not merely pushed out of view.
        compose.onNodeWithText("Sender 11").assertDoesNotExist()
    }
}
