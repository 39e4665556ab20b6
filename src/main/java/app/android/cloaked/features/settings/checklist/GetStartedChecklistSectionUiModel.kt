/*
 * Wraps a domain checklist section together with its list position and derives what the UI shows
 * from them. Title, description and progress are read from the section, the enter button state
 * follows progress, and the color and icon follow position. Each task is wrapped in a task UI
 * model that carries the section's color. All values are computed once at construction from the
 * section as passed in.
 */
package app.android.cloaked.features.settings.checklist

import androidx.annotation.DrawableRes
import app.android.cloaked.R
import app.android.cloaked.domain.entities.ChecklistTaskCompletionState
import app.android.cloaked.domain.entities.GetStartedChecklistSection
import app.android.cloaked.domain.entities.GetStartedChecklistTask
import app.android.cloaked.domain.entities.GetStartedChecklistTaskId

data class GetStartedChecklistSectionUiModel(
    val section: GetStartedChecklistSection,
    val position: Int,
) {

    val title = section.title

    val description = section.description

    val progress = section.progress

    /**
     * Progress at or below 0 gives GetStarted, at or above 1 Completed, and anything between
     * Resume, e.g. 0.5 gives Resume.
     */
    val enterButtonState = when {
        this.progress <= 0f -> ChecklistSectionEnterButtonState.GetStarted
        this.progress >= 1f -> ChecklistSectionEnterButtonState.Completed
        else -> ChecklistSectionEnterButtonState.Resume
    }

    /**
     * Only positions 0 and 1 get their own colors; 2, any larger value and negative values all
     * fall to Green.
     */
    val sectionColor = when (position) {
        0 -> ChecklistSectionColor.Purple
        1 -> ChecklistSectionColor.Blue
        else -> ChecklistSectionColor.Green
    }

    /**
     * Must stay below sectionColor: the lambda reads it when the initializer runs, and if moved
     * above it would read a not-yet-initialized value.
     */
    val tasks = ArrayList(section.tasks.map { task ->
        GetStartedChecklistTaskUiModel(
            task = task,
            sectionColor = sectionColor,
        )
    })

    /**
     * Uses the same position split as the color, so position 0 pairs Purple with the fire icon and
     * 2 or more pairs Green with the onion icon.
     */
    @get:DrawableRes
    val iconRes = when (position) {
        0 -> R.drawable.ic_fire
        1 -> R.drawable.ic_lock
        else -> R.drawable.ic_onion
    }

    companion object {
        /**
         * Sample at position 0 with two of three tasks completed; its progress is whatever the
         * domain section reports, not counted here.
         */
        val sample = GetStartedChecklistSectionUiModel(
            section = GetStartedChecklistSection(
                title = "Start strong",
                description = "Get going on your privacy journey by completing these tasks.",
                tasks = listOf(
                    GetStartedChecklistTask(
                        id = GetStartedChecklistTaskId(0),
                        title = "Log into the mobile app",
                        link = "slug",
                        slug = "https://www.sample.example",
                        completionState = ChecklistTaskCompletionState.Completed,
                    ),
                    GetStartedChecklistTask(
                        id = GetStartedChecklistTaskId(1),
                        title = "Log into the dashboard",
                        link = "slug",
                        slug = "https://www.sample.example",
                        completionState = ChecklistTaskCompletionState.Completed,
                    ),
                    GetStartedChecklistTask(
                        id = GetStartedChecklistTaskId(2),
                        title = "Log into the extension",
                        link = "slug",
                        slug = "https://www.sample.example",
                        completionState = ChecklistTaskCompletionState.None,
                    )
                ),
            ),
            position = 0,
        )
    }
}
