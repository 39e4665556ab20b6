/*
 * Sends a task's skipped or not-done state to the server and stores the checklist from its reply.
 */
package app.android.cloaked.features.settings.checklist.usecase

import app.android.cloaked.database.datastore.GetStartedChecklistDataStore
import app.android.cloaked.datasource.network.api.GetStartedChecklistAPI
import app.android.cloaked.datasource.network.models.UpdateTaskCompletionStateByIdRequest
import app.android.cloaked.domain.entities.ChecklistTaskCompletionState
import app.android.cloaked.domain.entities.GetStartedChecklistTaskId
import javax.inject.Inject

/**
 * Marks a checklist task as skipped, or back to not done, on the server and stores the checklist
 * the server returns.
 */
class UpdateChecklistTaskSkippedUseCase @Inject constructor(
    private val api: GetStartedChecklistAPI,
    private val dataStore: GetStartedChecklistDataStore,
) {
    /**
     * Errors from the request or from saving come back as a failed Result and are never thrown.
     */
    suspend fun update(taskId: GetStartedChecklistTaskId, skipped: Boolean): Result<Unit> = runCatching {
        // Undoing a skip always sends None, so this never puts a task back to Completed.
        val status = if (skipped) ChecklistTaskCompletionState.Skipped else ChecklistTaskCompletionState.None
        val sections = api.updateTaskCompletionStateById(UpdateTaskCompletionStateByIdRequest(taskId.value, status.value))
        dataStore.saveGetStartedChecklist(sections.toGetStartedChecklist())
    }
}
