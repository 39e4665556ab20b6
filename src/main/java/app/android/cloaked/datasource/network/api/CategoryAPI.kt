/*
 * Declares category endpoints: listing populated categories page by page, creating, patching and
 * deleting categories, and moving identities in and out of them. Calls that return Unit throw on a
 * non-2xx status, while deleteCategory hands back the raw Response for the caller to inspect.
 */
package app.android.cloaked.datasource.network.api

import app.android.cloaked.datasource.network.base.PageResponse
import app.android.cloaked.datasource.network.models.CategoryDTO
import app.android.cloaked.datasource.network.models.CreateCategoryRequest
import app.android.cloaked.datasource.network.models.EditCategoryContentRequest
import app.android.cloaked.datasource.network.models.MoveToCategoryRequest
import app.android.cloaked.datasource.network.models.UpdateCategoryRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface CategoryAPI {
    @GET("api/v1/category/?populated=true")
    suspend fun getPopulatedCategories(
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int,
    ): PageResponse<CategoryDTO>

    @POST("api/v1/category/")
    suspend fun createCategory(
        @Body request: CreateCategoryRequest,
    ): CategoryDTO

    @PATCH("api/v1/category/{id}/")
    suspend fun updateCategory(
        @Path("id") categoryId: Long,
        @Body request: UpdateCategoryRequest,
    )

    @DELETE("api/v1/category/{id}/")
    suspend fun deleteCategory(
        @Path("id") categoryId: Long,
    ): Response<Unit>

    /**
     * Removal is offered two ways: this POST with a fixed remove=true query, and the DELETE below
     * on the same path without it.
     */
    @POST("api/v1/category/{id}/identity/?remove=true")
    suspend fun detachIdentitiesFromCategory(
        @Path("id") categoryId: Long,
        @Body request: EditCategoryContentRequest,
    )

    @HTTP(hasBody = true, method = "DELETE", path = "api/v1/category/{id}/identity/")
    suspend fun removeIdentitiesFromCategory(
        @Path("id") categoryId: Long,
        @Body request: EditCategoryContentRequest,
    )

    @POST("api/v1/category/reassign-identities/")
    suspend fun moveIdentitiesToCategory(
        @Body request: MoveToCategoryRequest,
    )
}
