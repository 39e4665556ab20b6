/*
 * Manages the user's personal email addresses by pairing the remote EmailAPI with a local
 * PersonalEmailDataStore. Each operation calls the network first and, on success, writes the
 * result to the data store, whose change flow feeds loaders and observers. Errors come back as
 * Result.failure instead of being thrown, except where noted. Methods that need entity conversion
 * look up the PersonalEmailDTO mapper from MapperProvider on every call.
 */
package app.android.cloaked.repository.profile

import javax.inject.Inject

import android.util.MalformedJsonException
import app.android.cloaked.database.datastore.PersonalEmailDataStore
import app.android.cloaked.database.datastore.RealmPersonalEmailDataStore
import app.android.cloaked.datasource.network.api.EmailAPI
import app.android.cloaked.datasource.network.base.VerificationCodeSessionInfo
import app.android.cloaked.datasource.network.models.AddPersonalEmailRequest
import app.android.cloaked.datasource.network.models.EmailAddressNotAvailableError
import app.android.cloaked.datasource.network.models.EmailVerificationStatus
import app.android.cloaked.datasource.network.models.PatchEmailToPrimaryRequest
import app.android.cloaked.datasource.network.models.PersonalEmailDTO
import app.android.cloaked.datasource.network.models.PersonalEmailVerificationCodeResponse
import app.android.cloaked.datasource.network.models.ValidateEmailVerificationRequest
import app.android.cloaked.datasource.network.models.ValidateEmailVerificationResponse
import app.android.cloaked.domain.entities.PersonalEmail
import app.android.cloaked.mapper.Mapper
import app.android.cloaked.mapper.MapperProvider
import app.android.cloaked.mapper.mapToEntities
import app.android.cloaked.repository.base.SimpleCachingDataLoader
import app.android.cloaked.utils.constants.AppConstants
import timber.log.Timber
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import retrofit2.HttpException

class DefaultPersonalEmailRepository @Inject constructor(
    private val emailAPI: EmailAPI,
    personalEmailDataStore: RealmPersonalEmailDataStore,
    private val mapperProvider: MapperProvider,
) : PersonalEmailRepository {

    /**
     * The field is typed as the interface, so the rest of the class uses only
     * PersonalEmailDataStore methods even though the constructor takes the Realm implementation.
     */
    private val dataStore: PersonalEmailDataStore = personalEmailDataStore

    override fun createPersonalEmailLoader(coroutineScope: CoroutineScope): SimpleCachingDataLoader<List<PersonalEmail>> {
        // The loader observes the store's change flow and refreshes through getPersonalEmails, so
        // a successful refresh reaches observers by way of the store write.
        return SimpleCachingDataLoader(dataStore.observePersonalEmailsChanges(), { getPersonalEmails() }, coroutineScope, true)
    }

    override suspend fun getPersonalEmails(): Result<List<PersonalEmail>> {
        // This lookup and unchecked cast sit outside the try, so a missing mapper propagates as an
        // exception here, whereas the same lookup in addPersonalEmail and setPrimaryEmail becomes
        // a Result.failure.
        val emailMapper =
            mapperProvider.mappers.getValue(PersonalEmailDTO::class.java).get() as Mapper<PersonalEmailDTO, PersonalEmail>
        return try {
            // A null results list is treated as an empty list, which is still saved and returned
            // as a success.
            val emailsList = emailAPI.listPersonalEmails().results?.let { emailMapper.mapToEntities(it) } ?: emptyList()
            dataStore.savePersonalEmails(emailsList)
            Result.success(emailsList)
        } catch (throwable: Throwable) {
            // Fall back to the cached emails when the request fails
            val emailsList = dataStore.getAllPersonalEmails()
            // A non-empty cache hides the network failure completely; only an empty cache surfaces
            // the original error.
            if (emailsList.isNotEmpty()) {
                Result.success(emailsList)
            } else {
                Result.failure(throwable)
            }
        }
    }

    override suspend fun addPersonalEmail(request: AddPersonalEmailRequest): Result<PersonalEmail> =
        try {
            val emailMapper =
                mapperProvider.mappers.getValue(PersonalEmailDTO::class.java).get() as Mapper<PersonalEmailDTO, PersonalEmail>
            val email = emailAPI.addPersonalEmail(request)
            val personalEmail = emailMapper.toEntity(email)
            dataStore.savePersonalEmail(personalEmail)
            Result.success(personalEmail)
        } catch (throwable: Throwable) {
            // Every HTTP 400 from the add call is reported as EmailAddressNotAvailableError, while
            // other errors pass through unchanged.
            if (throwable is HttpException && throwable.code() == 400) {
                Result.failure(EmailAddressNotAvailableError())
            } else {
                Result.failure(throwable)
            }
        }

    override suspend fun hasPersonalEmails(): Boolean = dataStore.hasPersonalEmails()

    override suspend fun deleteEmail(id: Long): Result<Unit> =
        try {
            // The remote delete runs first, so the cached email is removed only after the server
            // call succeeds; a failed request leaves it in place.
            emailAPI.deleteEmail(id)
            dataStore.deletePersonalEmail(id)
            Result.success(Unit)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }

    override fun personalEmailsFlow(): Flow<List<PersonalEmail>> = dataStore.observePersonalEmailsChanges()

    override suspend fun setPrimaryEmail(
        id: Long,
        makePrimaryEmail: Boolean,
    ): Result<PersonalEmail> =
        try {
            val emailMapper =
                mapperProvider.mappers.getValue(PersonalEmailDTO::class.java).get() as Mapper<PersonalEmailDTO, PersonalEmail>
            val primaryEmail = emailAPI.setPrimaryEmail(id, PatchEmailToPrimaryRequest(makePrimaryEmail))
            val personalEmail = emailMapper.toEntity(primaryEmail)

            // The store's primary marker moves to the returned email's id before the entity is
            // saved. When makePrimaryEmail is false, only the returned entity is saved.
            if (makePrimaryEmail) {
                dataStore.setPrimaryPersonalEmail(personalEmail.id)
            }
            dataStore.savePersonalEmail(personalEmail)
            Result.success(personalEmail)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }

    suspend fun fetchPrimaryEmail(): Flow<PersonalEmail?> {
        // The refresh result is ignored, so the returned flow reflects whatever is cached even if
        // the request failed.
        getPersonalEmails()
        return dataStore.observePrimaryPersonalEmail()
    }

    suspend fun sendVerificationEmail(id: Long): Result<VerificationCodeSessionInfo> {
        return try {
            val response: PersonalEmailVerificationCodeResponse = emailAPI.getEmailVerificationCode(id)
            val sessionToken = response.sessionToken
            // A missing token is turned into a MalformedJsonException, logged at debug level and
            // returned as a failure.
            if (sessionToken != null) {
                Result.success(VerificationCodeSessionInfo(sessionToken, response.emailAddress))
            } else {
                MalformedJsonException("sessionToken from verification code response is null").let {
                    Timber.d(it)
                    Result.failure(it)
                }
            }
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }

    suspend fun validateVerificationCode(
        id: Long,
        recoveryCodeValue: String,
        verificationCodeValue: String,
        sessionToken: String,
    ): Result<EmailVerificationStatus> =
        try {
            val requestBody = ValidateEmailVerificationRequest(recoveryCodeValue, sessionToken, verificationCodeValue)
            val response: ValidateEmailVerificationResponse = emailAPI.validateEmailVerification(id, requestBody)

            // The local verification status is updated whenever the server call returns, whatever
            // value response.verified holds.
            dataStore.updateVerificationStatus(id)
            val noPersonalEmails = !dataStore.hasPersonalEmails()
            // When the store holds no emails, this id is made primary. The Result of
            // setPrimaryEmail is discarded, so a failure there does not change the status
            // returned.
            if (noPersonalEmails) {
                setPrimaryEmail(id, true)
            }
            Result.success(EmailVerificationStatus(response.verified))
        } catch (throwable: Throwable) {
            // For codes in AppConstants.clientErrorRange, the error body is parsed as a
            // ValidateEmailVerificationResponse. For example, a 400 whose body carries verified
            // false becomes success(EmailVerificationStatus(false)). An empty or unparseable body
            // yields null, and the original exception is returned instead.
            if (throwable is HttpException && throwable.code().toLong() in AppConstants.clientErrorRange) {
                val errorBodyString = throwable.response()?.errorBody()?.charStream()
                val errorDTO =
                    runCatching {
                        Gson().fromJson(
                            errorBodyString,
                            ValidateEmailVerificationResponse::class.java,
                        )
                    }.getOrNull()
                if (errorDTO != null) Result.success(EmailVerificationStatus(errorDTO.verified)) else Result.failure(throwable)
            } else {
                Result.failure(throwable)
            }
        }
}
