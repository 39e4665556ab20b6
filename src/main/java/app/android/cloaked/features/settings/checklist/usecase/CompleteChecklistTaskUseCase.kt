/*
 * Reports a task that the app tracks itself as done, and skips the request when the stored
 * checklist already shows it complete.
 */
package app.android.cloaked.features.settings.checklist.usecase

import app.android.cloaked.database.datastore.GetStartedChecklistDataStore
import app.android.cloaked.datasource.network.api.GetStartedChecklistAPI
import app.android.cloaked.datasource.network.models.UpdateTaskCompletionStateBySlugRequest
import javax.inject.Inject
import timber.log.Timber

/**
 * Marks a task the app tracks itself as completed on the server, unless the stored checklist
 * already has it done, and stores the checklist the server returns.
 */
class CompleteChecklistTaskUseCase @Inject constructor(
    private val api: GetStartedChecklistAPI,
    private val dataStore: GetStartedChecklistDataStore,
) {
    suspend fun complete(task: ManualChecklistTask) {
        // runCatching wraps both the check and the request, so failures are only logged and
        // complete never throws to its caller.
        runCatching {
            // The local check saves a network call each time the user repeats an action that was
            // already counted.
            if (!dataStore.isTaskCompleted(task.slug)) {
                val sections = api.updateTaskCompletionStateBySlug(UpdateTaskCompletionStateBySlugRequest(task.slug))
                dataStore.saveGetStartedChecklist(sections.toGetStartedChecklist())
            }
        }.onFailure {
            Timber.e(it, "Failed completing checklist task ${task.slug}")
        }
    }
}
