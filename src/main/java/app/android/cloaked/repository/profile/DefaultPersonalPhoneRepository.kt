/*
 * Fetches, caches and edits the user's personal phones by calling a remote phone API and mirroring
 * the results into a local data store. Reads go to the network first and fall back to stored
 * phones when the call fails. Delete, set-primary and create call the API before touching the
 * store, so a request that throws leaves the store unchanged. Observers follow the store's change
 * flow, which the caching loader also subscribes to while using the list fetch as its refresh.
 * Recovery phones follow a sequence: create the phone, request a code to get a session token, then
 * validate the code with that token.
 */
package app.android.cloaked.repository.profile

import javax.inject.Inject

import android.util.MalformedJsonException
import app.android.cloaked.database.datastore.PersonalPhoneDataStore
import app.android.cloaked.database.datastore.RealmPersonalPhoneDataStore
import app.android.cloaked.datasource.network.api.PhoneAPI
import app.android.cloaked.datasource.network.base.CreatePersonalPhoneErrorResponse
import app.android.cloaked.datasource.network.base.VerificationCodeSessionInfo
import app.android.cloaked.datasource.network.models.AddPersonalPhoneRequest
import app.android.cloaked.datasource.network.models.PatchPhoneToPrimaryRequest
import app.android.cloaked.datasource.network.models.PersonalPhoneDTO
import app.android.cloaked.datasource.network.models.PhoneNumberNotAvailableError
import app.android.cloaked.datasource.network.models.PhoneNumberNotValidUsNumberError
import app.android.cloaked.datasource.network.models.PhoneVerificationStatus
import app.android.cloaked.datasource.network.models.ValidatePhoneVerificationRequest
import app.android.cloaked.datasource.network.models.ValidatePhoneVerificationResponse
import app.android.cloaked.domain.entities.PersonalPhone
import app.android.cloaked.mapper.Mapper
import app.android.cloaked.mapper.MapperProvider
import app.android.cloaked.mapper.mapToEntities
import app.android.cloaked.repository.base.SimpleCachingDataLoader
import app.android.cloaked.utils.constants.AppConstants
import timber.log.Timber
import com.google.gson.Gson
import com.google.gson.JsonParseException
import kotlinx.coroutines.CoroutineScope
import retrofit2.HttpException

class DefaultPersonalPhoneRepository @Inject constructor(
    private val phoneAPI: PhoneAPI,
    personalPhoneDataStore: RealmPersonalPhoneDataStore,
    private val mapperProvider: MapperProvider,
) : PersonalPhoneRepository {

    /**
     * Holds the injected Realm store typed as the PersonalPhoneDataStore interface, so the class
     * uses only that interface's methods.
     */
    private val personalPhoneDataStore: PersonalPhoneDataStore = personalPhoneDataStore

    /**
     * The mapper lookup runs outside the try, so a missing mapper entry makes getValue throw to
     * the caller instead of being returned as a failure.
     */
    override suspend fun getPersonalPhones(): Result<List<PersonalPhone>> = with(mapperProvider.mappers.getValue(PersonalPhoneDTO::class.java).get() as Mapper<PersonalPhoneDTO, PersonalPhone>) {
        try {
            val entities = mapToEntities(phoneAPI.listPersonalPhones().results)
            // A null result from mapToEntities is treated as an empty list, which is still saved
            // and returned as a success.
            val secondaryPhones = entities ?: emptyList()
            personalPhoneDataStore.savePersonalPhones(secondaryPhones)
            Result.success(secondaryPhones)
        } catch (networkException: Throwable) {
            // if the data store returns data, it's so nice
            // we'll show that to the user until we are able to refresh it again
            val cache = personalPhoneDataStore.getAllPersonalPhones()
            // The catch takes any Throwable, including a failed save into the store. For example,
            // if the network is down and the store holds two phones, the result is a success with
            // those two. An empty store returns the original exception.
            if (cache.isNotEmpty()) {
                Result.success(cache)
            } else {
                // Well, we can't find anything in the store,
                // the worst scenario happens, err out.
                Result.failure(networkException)
            }
        }
    }

    override fun personalPhonesFlow() =
        personalPhoneDataStore.observePersonalPhoneChanges()

    override suspend fun hasPersonalPhones(): Boolean = personalPhoneDataStore.hasPersonalPhones()

    /**
     * The local row is deleted only after the API delete returns; if the API throws, runCatching
     * turns it into a failure and the phone stays in the store.
     */
    override suspend fun deletePersonalPhone(id: Long) = runCatching {
        phoneAPI.deletePhone(id)
        personalPhoneDataStore.deletePersonalPhone(id)
    }

    override suspend fun setPrimaryPhone(id: Long, isPrimary: Boolean): Result<PersonalPhone> =
        runCatching {
            val personalPhoneMapper =
                mapperProvider.mappers.getValue(PersonalPhoneDTO::class.java).get() as Mapper<PersonalPhoneDTO, PersonalPhone>
            val phone =
                phoneAPI.setPrimaryPhone(id, PatchPhoneToPrimaryRequest(isPrimary))
                    .let(personalPhoneMapper::toEntity)

            // When isPrimary is true, the store first marks the returned phone's id as primary.
            // The server's copy is then saved either way, so it is written last. When false, only
            // the save happens.
            if (isPrimary) {
                personalPhoneDataStore.updatePersonalPhoneToPrimary(phone.id)
            }
            personalPhoneDataStore.savePersonalPhone(phone)

            phone
        }

    /**
     * The loader gets the store's change flow as its data source and getPersonalPhones as its
     * refresh action, so refreshed results reach it through the store.
     */
    override fun createPersonalPhoneLoader(coroutineScope: CoroutineScope): SimpleCachingDataLoader<List<PersonalPhone>> =
        SimpleCachingDataLoader(
            personalPhoneDataStore.observePersonalPhoneChanges(),
            { this.getPersonalPhones() },
            coroutineScope,
            true,
        )

    suspend fun createRecoveryPhone(
        addPersonalPhoneRequest: AddPersonalPhoneRequest,
    ): Result<PersonalPhone> {
        return try {
            val personalPhoneMapper = mapperProvider.mappers.getValue(PersonalPhoneDTO::class.java).get() as Mapper<PersonalPhoneDTO, PersonalPhone>
            val personalPhoneResponse =
                phoneAPI.addPersonalPhone(addPersonalPhoneRequest)
            val personalPhone = personalPhoneMapper.toEntity(personalPhoneResponse)

            personalPhoneDataStore.savePersonalPhone(personalPhone)
            Result.success(personalPhone)
        } catch (apiException: HttpException) {
            // Only a 400 is inspected. The body is read once into a string, because the response
            // body can only be consumed once, and that string is reused for both parse attempts. A
            // missing body becomes an empty string, which Gson parses to null.
            if (apiException.code() == 400) {
                val errorResponse = apiException.response()?.errorBody()?.string() ?: ""
                var jsonArrayErrorList: List<*>? = null
                try {
                    // The first attempt reads the body as a JSON array. For example, ["Phone
                    // number is already taken, Please try again"] matches the check below and
                    // yields PhoneNumberNotAvailableError. An object body throws
                    // JsonParseException here and falls through.
                    jsonArrayErrorList = Gson().fromJson(errorResponse, List::class.java)

                } catch (e: JsonParseException) {
                    // do nothing: if string is not a json we do nothing with the error
                }
                if (jsonArrayErrorList != null &&
                    jsonArrayErrorList.firstOrNull() == "Phone number is already taken, Please try again"
                ) {
                    return Result.failure(PhoneNumberNotAvailableError())
                }
                var jsonObjectErrorResponse: CreatePersonalPhoneErrorResponse? = null
                try {
                    jsonObjectErrorResponse =
                        Gson().fromJson(
                            errorResponse,
                            CreatePersonalPhoneErrorResponse::class.java
                        )
                } catch (e: JsonParseException) {
                    // do nothing: if string is not a json we do nothing with the error
                }

                // The second attempt reads the body as an object. If its first phone-number error
                // is the U.S. validity message, the result is PhoneNumberNotValidUsNumberError;
                // any other 400 body returns the original HttpException.
                return when (jsonObjectErrorResponse?.phoneNumberErrors?.firstOrNull()) {
                    "Please enter a valid U.S. phone number" -> Result.failure(
                        PhoneNumberNotValidUsNumberError()
                    )

                    else -> Result.failure(apiException)
                }
            }
            // HTTP codes other than 400 fail with the HttpException unchanged.
            Result.failure(apiException)
        } catch (syncException: Throwable) {
            // Other errors, including a failed mapper lookup or store save, are returned as
            // failures.
            Result.failure(syncException)
        }
    }

    suspend fun sendVerificationPhone(phoneId: Long): Result<VerificationCodeSessionInfo> {
        return runCatching {
            val response = phoneAPI.getPhoneVerificationCode(phoneId)

            // The phone number from the response becomes the recoveryValue. A null token is logged
            // at debug level and thrown inside runCatching, so the caller gets a failure wrapping
            // MalformedJsonException.
            response.sessionToken?.let {
                return@runCatching VerificationCodeSessionInfo(
                    sessionToken = it,
                    recoveryValue = response.phoneNumber,
                )
            } ?: run {
                val message = "sessionToken from verification code response is null"
                val exception = MalformedJsonException(message)
                Timber.d(exception)
                throw exception
            }
        }
    }

    suspend fun validateVerificationCode(
        phoneId: Long,
        verificationCode: String,
        phoneNumber: String,
        sessionToken: String,
    ): Result<PhoneVerificationStatus> {
        return try {
            val response = phoneAPI.validatePhoneVerification(
                phoneId,
                ValidatePhoneVerificationRequest(
                    phoneNumber = phoneNumber,
                    sessionToken = sessionToken,
                    securityCode = verificationCode,
                )
            )
            // On a successful call the store records the server's verified flag before the status
            // is returned.
            personalPhoneDataStore.updateVerificationStatus(phoneId, response.verified)
            Result.success(
                PhoneVerificationStatus(
                    verified = response.verified,
                )
            )
        } catch (e: HttpException) {
            // Codes inside clientErrorRange still carry a verification body. Any other code fails
            // with the HttpException itself.
            when (e.code()) {
                // error bodies in this range are read as a verification response
                in AppConstants.clientErrorRange -> try {
                    // A body that is not JSON makes Gson throw, and an empty one makes it return
                    // null so reading isVerified throws; either way it is returned as a
                    // failure.
                    val response = Gson().fromJson(
                        e.response()?.errorBody()?.charStream(),
                        ValidatePhoneVerificationResponse::class.java,
                    )
                    // On this error path the verified flag is returned but not written to the
                    // store.
                    Result.success(
                        PhoneVerificationStatus(
                            verified = response.verified,
                        )
                    )
                } catch (t: Throwable) {
                    Result.failure(t)
                }

                else -> {
                    Result.failure(e)
                }
            }
        } catch (e: Throwable) {
            // Non-HTTP errors, including a failed store update after a successful call, become
            // failures.
            Result.failure(e)
        }
    }
}
