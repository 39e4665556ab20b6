/*
 * Builds section UI models from a list of completion states and checks the enter button state that
 * each model derives from them. Each task takes its index as its id, title suffix and slug suffix,
 * so tasks differ only in those and in their state.
 */
package app.android.cloaked.features.settings.checklist

import app.android.cloaked.domain.entities.ChecklistTaskCompletionState
import app.android.cloaked.domain.entities.GetStartedChecklistSection
import app.android.cloaked.domain.entities.GetStartedChecklistTask
import app.android.cloaked.domain.entities.GetStartedChecklistTaskId
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * A section's enter button follows its progress: nothing done offers Get Started, everything done
 * shows Completed, anything between offers Resume.
 */
class GetStartedChecklistSectionUiModelTest {

    /**
     * One task per state, in the order given. The vararg lets each case list its states inline.
     */
    private fun section(vararg states: ChecklistTaskCompletionState) = GetStartedChecklistSectionUiModel(
        section = GetStartedChecklistSection(
            title = "Start strong",
            description = "",
            tasks = states.mapIndexed { i, state ->
                GetStartedChecklistTask(GetStartedChecklistTaskId(i.toLong()), "Task $i", null, "task-$i", state)
            },
        ),
        position = 0,
    )

    @Test
    fun progressPicksTheEnterButton() {
        val none = ChecklistTaskCompletionState.None
        val done = ChecklistTaskCompletionState.Completed
        // No task done gives Get Started.
        assertEquals(ChecklistSectionEnterButtonState.GetStarted, section(none, none).enterButtonState)
        // One of two tasks done counts as in progress and gives Resume.
        assertEquals(ChecklistSectionEnterButtonState.Resume, section(done, none).enterButtonState)
        // All tasks done gives Completed.
        assertEquals(ChecklistSectionEnterButtonState.Completed, section(done, done).enterButtonState)
    }
}
