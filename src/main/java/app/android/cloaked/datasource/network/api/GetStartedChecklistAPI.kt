/*
 * Declares the Retrofit endpoints for the get-started checklist: fetching its sections and
 * updating one task's completion state. Both updates POST to one path and differ only in whether
 * the body names the task by id or by slug. Each update returns the whole section list.
 */
package app.android.cloaked.datasource.network.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

import app.android.cloaked.datasource.network.models.GetStartedChecklistSectionDTO
import app.android.cloaked.datasource.network.models.UpdateTaskCompletionStateByIdRequest
import app.android.cloaked.datasource.network.models.UpdateTaskCompletionStateBySlugRequest

interface GetStartedChecklistAPI {
    @GET("api/v1/user-checklist/")
    suspend fun getChecklistSections(): List<GetStartedChecklistSectionDTO>

    @POST("api/v1/user-checklist/task/")
    suspend fun updateTaskCompletionStateById(@Body request: UpdateTaskCompletionStateByIdRequest): List<GetStartedChecklistSectionDTO>

    @POST("api/v1/user-checklist/task/")
    suspend fun updateTaskCompletionStateBySlug(@Body request: UpdateTaskCompletionStateBySlugRequest): List<GetStartedChecklistSectionDTO>
}
