/*
 * Declares endpoints for phone and email contacts: paged listing, patching, blocking, approving,
 * and marking a phone contact unknown. Phone actions return a PhoneContactDTO, while the email
 * block and approve calls return nothing, so email callers get no contact state back.
 */
package app.android.cloaked.datasource.network.api

import app.android.cloaked.datasource.network.base.PageResponse
import app.android.cloaked.datasource.network.models.EmailContactDTO
import app.android.cloaked.datasource.network.models.PhoneContactDTO
import app.android.cloaked.datasource.network.models.UpdateContactRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ContactsAPI {
    /**
     * identityId and status default to null, and Retrofit leaves null query values out of the URL.
     * Calling with only the paging arguments therefore applies neither filter.
     */
    @GET("/api/v1/contacts/phone/")
    suspend fun getPhoneContacts(
        @Query("page_size") pageSize: Int,
        @Query("page") pageNumber: Int,
        @Query("identity") identityId: Long? = null,
        @Query("status") status: String? = null,
    ): PageResponse<PhoneContactDTO>

    @GET("/api/v1/contacts/email/")
    suspend fun getEmailContacts(
        @Query("page_size") pageSize: Int,
        @Query("page") pageNumber: Int,
        @Query("identity") identityId: Long? = null,
        @Query("status") status: String? = null,
    ): PageResponse<EmailContactDTO>

    @PATCH("/api/v1/contacts/email/{id}/")
    suspend fun updateEmailContact(
        @Path("id") contactId: Long,
        @Body updateContactRequest: UpdateContactRequest,
    )

    @PATCH("/api/v1/contacts/phone/{id}/")
    suspend fun updatePhoneContact(
        @Path("id") contactId: Long,
        @Body updateContactRequest: UpdateContactRequest,
    )

    @POST("/api/v1/contacts/phone/{id}/block/")
    suspend fun blockPhoneContact(
        @Path("id") contactId: Long,
    ): PhoneContactDTO

    /**
     * Returns Unit, so a non-2xx status surfaces as an HttpException rather than as a value.
     */
    @POST("/api/v1/contacts/email/{id}/block/")
    suspend fun blockEmailContact(
        @Path("id") contactId: Long,
    )

    @POST("/api/v1/contacts/phone/{id}/unknown/")
    suspend fun markPhoneContactUnknown(
        @Path("id") contactId: Long,
    ): PhoneContactDTO

    @POST("/api/v1/contacts/email/{id}/approve/")
    suspend fun approveEmailContact(
        @Path("id") contactId: Long,
    )

    @POST("/api/v1/contacts/phone/{id}/approve/")
    suspend fun approvePhoneContact(
        @Path("id") contactId: Long,
    ): PhoneContactDTO
}
