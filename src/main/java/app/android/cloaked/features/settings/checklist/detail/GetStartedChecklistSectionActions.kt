/*
 * Callbacks that the task rows of a checklist section send to whoever handles them.
 */
package app.android.cloaked.features.settings.checklist.detail

import app.android.cloaked.features.settings.checklist.GetStartedChecklistTaskUiModel

/**
 * Taps on a task row of a checklist section: its call-to-action button and its skip toggle.
 */
interface GetStartedChecklistSectionActions {
    fun onTaskCtaClicked(task: GetStartedChecklistTaskUiModel)

    /**
     * Takes the whole task, so the handler can read its current state to decide which way to
     * toggle.
     */
    fun onToggleSkippedStateClicked(task: GetStartedChecklistTaskUiModel)
}
