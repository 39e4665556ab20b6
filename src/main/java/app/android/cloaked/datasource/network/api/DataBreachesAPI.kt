/*
 * Dismisses a single breach report item by id and fetches the primary personal breach report as a
 * DataBreachesResponse.
 */
package app.android.cloaked.datasource.network.api

import app.android.cloaked.datasource.network.models.DataBreachesResponse
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface DataBreachesAPI {
    @POST("api/v1/breach_report/personal/item/{id}/dismiss/")
    suspend fun dismissDataBreach(
        @Path("id") id: Long,
    )

    @GET("api/v1/breach_report/personal/primary/")
    suspend fun getPrimaryDataBreaches(): DataBreachesResponse
}
