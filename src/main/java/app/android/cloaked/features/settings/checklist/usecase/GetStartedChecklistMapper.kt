package app.android.cloaked.features.settings.checklist.usecase

import app.android.cloaked.datasource.network.models.GetStartedChecklistSectionDTO
import app.android.cloaked.domain.entities.ChecklistTaskCompletionState
import app.android.cloaked.domain.entities.GetStartedChecklist
import app.android.cloaked.domain.entities.GetStartedChecklistSection
import app.android.cloaked.domain.entities.GetStartedChecklistTask
import app.android.cloaked.domain.entities.GetStartedChecklistTaskId

/**
 * The server's section list as a checklist, tasks in their display order.
 */
internal fun List<GetStartedChecklistSectionDTO>.toGetStartedChecklist() = GetStartedChecklist(
    sections = map { section ->
        GetStartedChecklistSection(
            title = section.title,
            description = section.description,
            tasks = section.tasks.sortedBy { it.displayOrder }.map { task ->
                GetStartedChecklistTask(
                    id = GetStartedChecklistTaskId(task.id),
                    title = task.title,
                    link = task.linkUrl,
                    slug = task.slug,
                    completionState = ChecklistTaskCompletionState.fromString(task.completionStatus),
                )
            },
        )
    },
)
