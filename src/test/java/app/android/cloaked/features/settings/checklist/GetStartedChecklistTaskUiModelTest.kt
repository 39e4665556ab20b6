/*
 * Checks that GetStartedChecklistTaskUiModel derives both its deeplink and its call-to-action
 * button state from the task's link alone, with one model built for each kind of link.
 */
package app.android.cloaked.features.settings.checklist

import app.android.cloaked.domain.entities.ChecklistTaskCompletionState
import app.android.cloaked.domain.entities.GetStartedChecklistTask
import app.android.cloaked.domain.entities.GetStartedChecklistTaskId
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * A checklist task's link decides where its button leads and what it says: the two settings
 * prefixes open in-app screens (Get Started), any other link is an FAQ (Learn How), no link hides
 * the button.
 */
class GetStartedChecklistTaskUiModelTest {

    /**
     * Only the link varies between models, while the id, title, slug, completion state and section
     * color stay fixed, so any difference in deeplink or button comes from the link.
     */
    private fun model(link: String?) = GetStartedChecklistTaskUiModel(
        task = GetStartedChecklistTask(
            id = GetStartedChecklistTaskId(1),
            title = "Task",
            link = link,
            slug = "task",
            completionState = ChecklistTaskCompletionState.None,
        ),
        sectionColor = ChecklistSectionColor.Blue,
    )

    @Test
    fun linkPicksTheDeeplinkAndTheButton() {
        val recovery = model("/settings/recovery/kit")
        assertEquals(GetStartedChecklistTaskDeeplink.DownloadRecoveryKit, recovery.deeplink)
        assertEquals(TaskCTAButtonState.GetStarted, recovery.ctaButtonState)

        val account = model("/settings/account")
        assertEquals(GetStartedChecklistTaskDeeplink.VerifyPersonalInfo, account.deeplink)
        assertEquals(TaskCTAButtonState.GetStarted, account.ctaButtonState)

        // A full URL matches neither settings prefix, so it becomes an FAQ deeplink that carries
        // the same URL unchanged and shows the Learn How button.
        val faq = model("https://help.example/faq")
        assertEquals(GetStartedChecklistTaskDeeplink.FAQ("https://help.example/faq"), faq.deeplink)
        assertEquals(TaskCTAButtonState.LearnHow, faq.ctaButtonState)

        // A null link gives no deeplink at all, and the button is then Hidden instead of pointing
        // anywhere.
        val none = model(null)
        assertEquals(null, none.deeplink)
        assertEquals(TaskCTAButtonState.Hidden, none.ctaButtonState)
    }
}
