/*
 * Searches brands by term on the website endpoint. No page parameter is sent, so each call returns
 * only the first page, sized by pageSize.
 */
package app.android.cloaked.datasource.network.api

import app.android.cloaked.datasource.network.base.PageResponse
import app.android.cloaked.datasource.network.models.CompanyInfoDTO
import retrofit2.http.GET
import retrofit2.http.Query

interface BrandAPI {
    @GET("/api/v1/website/")
    suspend fun searchBrands(
        @Query("search") searchTerm: String,
        @Query("page_size") pageSize: Int,
    ): PageResponse<CompanyInfoDTO>
}
