/*
 * Drives the skip toggle of GetStartedChecklistSectionViewModel through the real
 * UpdateChecklistTaskSkippedUseCase, with a fake API and a fake data store around it. The fake API
 * answers every call with its current answer sections and records each by-id update request. The
 * fake store keeps the checklist in a MutableStateFlow that the view model observes. The test
 * seeds the store from the API's first answer and selects section 0. It then swaps the answer
 * before toggling, so what the store ends up holding shows that the server's reply was saved.
 */
package app.android.cloaked.features.settings.checklist.detail

import app.android.cloaked.database.datastore.GetStartedChecklistDataStore
import app.android.cloaked.datasource.network.api.GetStartedChecklistAPI
import app.android.cloaked.datasource.network.models.GetStartedChecklistSectionDTO
import app.android.cloaked.datasource.network.models.GetStartedChecklistTaskDTO
import app.android.cloaked.datasource.network.models.UpdateTaskCompletionStateByIdRequest
import app.android.cloaked.datasource.network.models.UpdateTaskCompletionStateBySlugRequest
import app.android.cloaked.domain.entities.ChecklistTaskCompletionState
import app.android.cloaked.domain.entities.GetStartedChecklist
import app.android.cloaked.features.settings.checklist.usecase.UpdateChecklistTaskSkippedUseCase
import app.android.cloaked.features.settings.checklist.usecase.toGetStartedChecklist
import app.android.cloaked.navigation.AppNavigator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

/**
 * A section's skip toggle: a task not done yet is sent as skipped, a skipped task back to none,
 * and the checklist the server answers with is what the section then shows.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class GetStartedChecklistSectionViewModelTest {

    /**
     * Builds one section whose tasks take the given status strings in order, with task i given id
     * i + 1. For example, section("none", "skipped") yields task 1 as none and task 2 as skipped,
     * which are the ids the expected requests name.
     */
    private fun section(vararg statuses: String) = listOf(
        GetStartedChecklistSectionDTO(
            title = "Start strong",
            description = "First steps",
            tasks = statuses.mapIndexed { i, status ->
                GetStartedChecklistTaskDTO(i.toLong() + 1, i, "Task $i", "task-$i", "/settings/account", status)
            },
        ),
    )

    /**
     * Updates by slug are answered but not recorded, so only by-id requests reach the requests
     * list that the assertion compares.
     */
    private class FakeApi(var answer: List<GetStartedChecklistSectionDTO>) : GetStartedChecklistAPI {
        val requests = mutableListOf<UpdateTaskCompletionStateByIdRequest>()
        override suspend fun getChecklistSections() = answer
        // The also block records each request while still returning the answer, so the list grows
        // by one entry per toggle.
        override suspend fun updateTaskCompletionStateById(request: UpdateTaskCompletionStateByIdRequest) =
            answer.also { requests += request }
        override suspend fun updateTaskCompletionStateBySlug(request: UpdateTaskCompletionStateBySlugRequest) = answer
    }

    private class FakeDataStore(first: GetStartedChecklist) : GetStartedChecklistDataStore {
        val stored = MutableStateFlow(first)
        override suspend fun saveGetStartedChecklist(checklist: GetStartedChecklist) { stored.value = checklist }
        override fun observeGetStartedChecklist() = stored
        /**
         * isTaskCompleted always reports false, and per-task state updates are dropped, so only a
         * whole-checklist save changes what stored holds.
         */
        override suspend fun isTaskCompleted(taskName: String) = false
        override suspend fun updateTaskCompletionState(taskId: Long, state: ChecklistTaskCompletionState) = Unit
    }

    /**
     * Main is replaced with an unconfined test dispatcher so that coroutines the view model
     * launches on Main run eagerly inside each call. This lets the assertions follow the toggles
     * directly, and tearDown restores Main afterwards.
     */
    @Before
    fun setUp() = Dispatchers.setMain(UnconfinedTestDispatcher())

    @After
    fun tearDown() = Dispatchers.resetMain()

    @Test
    fun skipToggleSkipsOpenTasksAndTakesSkipsBack() {
        val api = FakeApi(section("none", "skipped"))
        val dataStore = FakeDataStore(api.answer.toGetStartedChecklist())
        val viewModel = GetStartedChecklistSectionViewModel(dataStore, UpdateChecklistTaskSkippedUseCase(api, dataStore), AppNavigator())
        // The section is read only after an index is set. The tasks captured here keep their
        // original states, none and skipped.
        viewModel.sectionIndex.value = 0
        val tasks = viewModel.section.value!!.tasks

        // The answer changes before the toggles, so the checklist saved afterwards is the server's
        // reply rather than a locally edited copy.
        api.answer = section("skipped", "skipped")
        viewModel.onToggleSkippedStateClicked(tasks[0])
        viewModel.onToggleSkippedStateClicked(tasks[1])

        assertEquals(
            listOf(UpdateTaskCompletionStateByIdRequest(1, "skipped"), UpdateTaskCompletionStateByIdRequest(2, "none")),
            api.requests,
        )
        // The store shows task 1 as skipped only because the reply was saved; the captured task
        // objects still hold none.
        assertEquals(ChecklistTaskCompletionState.Skipped, dataStore.stored.value.sections[0].tasks[0].completionState)
    }
}
