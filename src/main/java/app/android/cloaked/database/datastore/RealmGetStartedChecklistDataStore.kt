/*
 * Maps the get-started checklist between domain entities and Realm models through a RealmExecutor.
 * Reads go through a Realm query flow that turns the first stored checklist, with its sections and
 * tasks, into domain objects. Saving replaces the whole stored checklist inside one write block.
 * Single tasks can have their completion state changed by numeric id, and can be checked for
 * completion by slug through the state string stored on each task.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmExecutor
import app.android.cloaked.database.copyAllToRealm
import app.android.cloaked.database.findFirstUpdateable
import app.android.cloaked.database.model.RmGetStartedChecklist
import app.android.cloaked.database.model.RmGetStartedChecklistSection
import app.android.cloaked.database.model.RmGetStartedChecklistTask
import app.android.cloaked.domain.entities.ChecklistTaskCompletionState
import app.android.cloaked.domain.entities.GetStartedChecklist
import app.android.cloaked.domain.entities.GetStartedChecklistSection
import app.android.cloaked.domain.entities.GetStartedChecklistTask
import app.android.cloaked.domain.entities.GetStartedChecklistTaskId
import io.realm.kotlin.ext.toRealmList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import javax.inject.Inject

class RealmGetStartedChecklistDataStore @Inject constructor(
    private val realmExecutor: RealmExecutor,
) : GetStartedChecklistDataStore {
    override fun observeGetStartedChecklist(): Flow<GetStartedChecklist> =
        realmExecutor.buildFlowQuery(RmGetStartedChecklist::class).mapNotNull {
            // Only the first stored checklist is read; any others in the query result are ignored.
            val checklist = it.list.firstOrNull()
            checklist?.let {
                GetStartedChecklist(
                    sections =
                        it.sections
                            .map {
                                GetStartedChecklistSection(
                                    title = it.title,
                                    description = it.description,
                                    tasks =
                                        it.tasks
                                            .map {
                                                // The stored completion state is a plain string, so
                                                // ChecklistTaskCompletionState.fromString turns it
                                                // back into the enum-like domain value here.
                                                GetStartedChecklistTask(
                                                    id = GetStartedChecklistTaskId(it.id),
                                                    title = it.title,
                                                    link = it.link,
                                                    slug = it.slug,
                                                    completionState = ChecklistTaskCompletionState.fromString(it.completionState),
                                                )
                                            }.toRealmList(),
                                )
                            }.toRealmList(),
                )
            }
        }

    override suspend fun saveGetStartedChecklist(getStartedChecklist: GetStartedChecklist) =
        realmExecutor.write {
            // The Realm objects are built inside the write block from the domain values, with
            // sections and tasks kept in their original order.
            val checklist = RmGetStartedChecklist(
                sections = getStartedChecklist.sections.map {
                    RmGetStartedChecklistSection(
                        title = it.title,
                        description = it.description,
                        tasks = it.tasks.map {
                            RmGetStartedChecklistTask(
                                id = it.id.value,
                                title = it.title,
                                slug = it.slug,
                                completionState = it.completionState.value,
                                link = it.link
                            )
                        }.toRealmList(),
                    )
                }.toRealmList(),
            )

            // Only one checklist is stored: drop the old one before inserting the new one.
            delete(RmGetStartedChecklist::class)
            // The single checklist is wrapped in a one-element list because the helper takes a
            // collection.
            copyAllToRealm(listOf(checklist))
        }

    override suspend fun updateTaskCompletionState(
        taskId: Long,
        state: ChecklistTaskCompletionState,
    ) {
        return realmExecutor.write {
            val task =
                findFirstUpdateable<RmGetStartedChecklistTask> {
                    // The value comes first and the field name second, so this matches tasks whose
                    // id field equals taskId.
                    equalTo(taskId, "id")
                }
            // If no task has that id, task is null and the write block changes nothing.
            task?.completionState = state.value
        }
    }

    override suspend fun isTaskCompleted(slug: String): Boolean {
        val task =
            realmExecutor.findFirst(
                type = RmGetStartedChecklistTask::class,
                build = {
                    equalTo(slug, "slug")
                },
            )
        // Only the exact string "completed" counts, so a missing task or any other state gives
        // false; if several tasks share a slug, only the first one found is checked.
        return task?.completionState == "completed"
    }
}
