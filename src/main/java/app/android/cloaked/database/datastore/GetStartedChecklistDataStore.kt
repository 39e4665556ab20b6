package app.android.cloaked.database.datastore

import app.android.cloaked.domain.entities.ChecklistTaskCompletionState
import app.android.cloaked.domain.entities.GetStartedChecklist
import kotlinx.coroutines.flow.Flow

/**
 * Local storage access for the get-started checklist; isTaskCompleted takes a task name, while
 * updateTaskCompletionState takes a numeric task id.
 */
interface GetStartedChecklistDataStore {

    /**
     * Saves the provided checklist entity.
     */
    suspend fun saveGetStartedChecklist(checklist: GetStartedChecklist)

    /**
     * Reactive stream of the checklist.
     */
    fun observeGetStartedChecklist(): Flow<GetStartedChecklist>

    /**
     * One-shot boolean indicating whether a task is completed.
     */
    suspend fun isTaskCompleted(taskName: String): Boolean

    /**
     * Updates a single task's completion state.
     */
    suspend fun updateTaskCompletionState(taskId: Long, state: ChecklistTaskCompletionState)
}
