/*
 * Declares the Retrofit endpoints for data deletion enrollment: reading and creating the
 * enrollment, listing action items, marking an action complete and reading the removal log.
 * Methods that return a model throw on a non-2xx reply. completeRequiredAction returns the raw
 * Response, so its caller must check the status.
 */
package app.android.cloaked.datasource.network.api

import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

import app.android.cloaked.datasource.network.models.DataDeletionEnrollmentDTO
import app.android.cloaked.datasource.network.models.DataDeletionFamilyBrokerDTO
import app.android.cloaked.datasource.network.models.DataDeletionMarkActionAsRequired
import app.android.cloaked.datasource.network.models.DataDeletionRemovalLogDTO
import app.android.cloaked.datasource.network.models.DataDeletionSubmission

interface DataDeletionAPI {
    /**
     * The return type is nullable, so callers must handle a missing enrollment.
     */
    @GET("api/v1/data_deletion/enrollment/")
    suspend fun getDataDeletionEnrollment(): DataDeletionEnrollmentDTO?

    @GET("api/v1/data_deletion/enrollment/action_items/")
    suspend fun getActionItems(): DataDeletionFamilyBrokerDTO

    @POST("api/v1/data_deletion/enrollment/actions/complete/")
    suspend fun completeRequiredAction(@Body request: DataDeletionMarkActionAsRequired): Response<Unit>

    @POST("api/v1/data_deletion/enrollment/")
    suspend fun submitDataDeletionEnrollment(@Body request: DataDeletionSubmission): DataDeletionEnrollmentDTO

    @GET("api/v1/data_deletion/enrollment/removal_log/")
    suspend fun getRemovalLog(): DataDeletionRemovalLogDTO
}
