/*
 * One checklist item; its completion state drives the progress fractions computed for sections and
 * the checklist.
 */
package app.android.cloaked.domain.entities

data class GetStartedChecklistTask(
    val id: GetStartedChecklistTaskId,
    val title: String,
    val link: String?,
    val slug : String,
    val completionState: ChecklistTaskCompletionState,
)
