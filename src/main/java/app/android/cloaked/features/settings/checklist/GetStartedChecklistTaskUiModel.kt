/*
 * Wraps a domain task with its section's color, reduces the task's completion state to Completed
 * or None, and maps the task's link to a deeplink. The deeplink in turn decides whether the
 * call-to-action button is hidden or which label it gets.
 */
package app.android.cloaked.features.settings.checklist

import app.android.cloaked.domain.entities.ChecklistTaskCompletionState
import app.android.cloaked.domain.entities.GetStartedChecklistTask

data class GetStartedChecklistTaskUiModel(
    val task: GetStartedChecklistTask,
    val sectionColor: ChecklistSectionColor,
) {
    val taskId = task.id

    val title = task.title

    /**
     * Every state other than None is reported as Completed, so the UI only ever sees Completed or
     * None.
     */
    val completionState =
        if (task.completionState != ChecklistTaskCompletionState.None) {
            ChecklistTaskCompletionState.Completed
        } else {
            task.completionState
        }

    /**
     * A null link gives a null deeplink; prefixes are tested in order, so "/settings/recovery-kit"
     * opens the recovery kit and any link not under either settings path becomes an FAQ with the
     * link text unchanged.
     */
    val deeplink = task.link?.let { taskLink ->
        when {
            taskLink.startsWith(prefix = "/settings/recovery") -> {
                GetStartedChecklistTaskDeeplink.DownloadRecoveryKit
            }

            taskLink.startsWith(prefix = "/settings/account") -> {
                GetStartedChecklistTaskDeeplink.VerifyPersonalInfo
            }

            else -> GetStartedChecklistTaskDeeplink.FAQ(link = taskLink)
        }
    }

    /**
     * FAQ links show LearnHow, a missing link hides the button, and both settings destinations
     * show GetStarted.
     */
    val ctaButtonState = when (deeplink) {
        is GetStartedChecklistTaskDeeplink.FAQ -> TaskCTAButtonState.LearnHow
        null -> TaskCTAButtonState.Hidden
        else -> TaskCTAButtonState.GetStarted
    }
}
